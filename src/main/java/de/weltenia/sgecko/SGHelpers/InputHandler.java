/*
 * Turns key presses and touches into actions on the game world, chosen by the world's state.
 * During a run they steer the gecko, while ready they start the run, and after game over they
 * drive five menu buttons or return to the menu. Touch positions are divided by the scale factors
 * into game units before they are tested against the two turn fields and the buttons. All left and
 * right input, from keys or touches, ends in combineLeftRight, which keeps the gecko's turn in one
 * consistent state.
 */
package de.weltenia.sgecko.SGHelpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;

import de.weltenia.sgecko.GameObjects.Gecko;
import de.weltenia.sgecko.GameWorld.GameWorld;
import de.weltenia.sgecko.SGeckoGame;
import de.weltenia.sgecko.ui.Button;
import de.weltenia.sgecko.ui.MenuButton;
import de.weltenia.sgecko.ui.TouchField;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Klasse, um Inputs des Nutzers verarbeiten zu können
 *
 *
 */

public class InputHandler extends InputAdapter {

    /**
     * Static gate that only touchDown checks while the world is ready. A key press still starts
     * the run when it is false.
     */
    public static boolean ready = true;

    private GameWorld myWorld;
    private Gecko myGecko;
    private List<Button> fields;
    private List<Button> gameOverButtons;

    private TouchField turn_left;
    private TouchField turn_right;

    private float scaleFactorX;
    private float scaleFactorY;

    // Holt sich das Spielfeld, und den Gecko, auf den sich der Input auswirken sollen
    public InputHandler(GameWorld world, float scaleFactorX, float scaleFactorY) {

	myWorld = world;
	myGecko = myWorld.getGecko();
	// Catching the back key lets BACK reach keyDown instead of closing the app.
	Gdx.input.setCatchBackKey(true);

	// gameHeight is twice GetMidPointY(). The touch fields fill its lower 74%: for 204, the fields
	// are 150 high and start at y 54.
	final int gameHeight = myWorld.GetMidPointY()*2;
	final int flieldHight = (int) (gameHeight*.74);

	this.scaleFactorX = scaleFactorX;
	this.scaleFactorY = scaleFactorY;

	fields = new ArrayList<Button>();
	// The left field covers x 0 to 66 and the right field x 70 to 136, leaving a 4-unit gap where
	// a touch turns neither way.
	turn_left = new TouchField(0, gameHeight-flieldHight, 66, flieldHight, "Touch to\nTurn Left");
	turn_right = new TouchField(70, gameHeight-flieldHight, 66, flieldHight, "Touch to\nTurn Right");
	fields.add(turn_left);
	fields.add(turn_right);

	Input.TextInputListener listener = new Input.TextInputListener() {
	    @Override
	    public void input(String text) {
		SGeckoGame.ExternalHandler.showAd(false);
		ScreenshotFactory.saveScreenshot(text);
		SGeckoGame.ExternalHandler.showAd(true);
		AssetLoader.setName(text);
	    }
	    @Override
	    public void canceled() {}
	};

	gameOverButtons = new ArrayList<Button>();

	// Buttons stack by y at gameHeight/2 plus 10, 30, 50, 70 and 90. List order does not affect
	// layout.
	MenuButton bMenu = new MenuButton(68, gameHeight/2+30, "Menu", 50, new Callable<Object>() {
	    @Override
	    public Object call() {
		myWorld.toMenu();
		return null;
	    }
	});

	MenuButton bRetry = new MenuButton(68, gameHeight/2+10, "Retry", 46, new Callable<Object>() {
	    @Override
	    public Object call() {
		myWorld.restart();
		return null;
	    }
	});

	MenuButton bScreenshot = new MenuButton(68, gameHeight/2+50, "Screenshot", 13, new Callable<Object>() {
	    @Override
	    public Object call() {
		// Opens the text prompt filled in with the stored name. The listener above does the work
		// once text is entered.
		Gdx.input.getTextInput(listener, "Designate with your name", AssetLoader.getName());
		return null;
	    };
	});
	
	MenuButton bHighscore = new MenuButton(68, gameHeight/2+70, "Leaderboard", 6, new Callable<Object>(){
	    @Override
	    public Object call(){
		SGeckoGame.ExternalHandler.getLeaderboardGPGS();
		return null;
	    };
	});
	
	MenuButton bAchievements = new MenuButton(68, gameHeight/2+90, "Achievements", 0, new Callable<Object>(){
	    @Override
	    public Object call(){
		SGeckoGame.ExternalHandler.getAchievementsGPGS();
		return null;
	    }
	});

	gameOverButtons.add(bMenu);
	gameOverButtons.add(bRetry);
	gameOverButtons.add(bScreenshot);
	gameOverButtons.add(bHighscore);
	gameOverButtons.add(bAchievements);
    }

    @Override
    public boolean keyDown(int keycode) {

	if(myWorld.isRunning()){
	    switch(keycode){

	    case Input.Keys.LEFT:
	    case Input.Keys.RIGHT:
		// Both keys are read again rather than using keycode, so holding LEFT and RIGHT together
		// stops turning.
		combineLeftRight(Gdx.input.isKeyPressed(Input.Keys.LEFT), Gdx.input.isKeyPressed(Input.Keys.RIGHT));
		return true;

	    case Input.Keys.BACK:
		myWorld.GameOver();
		return true;
	    }
	}

	else {
	    // Outside a run, BACK or DEL returns to the menu from ready or game over. Any other key
	    // starts the run from ready and is ignored after game over.
	    if((myWorld.isReady() || myWorld.isGameOver()) && (keycode == Input.Keys.BACK || keycode == Input.Keys.DEL)){
		myWorld.toMenu();
		return true;
	    }
	    else if(myWorld.isReady() && keycode != Input.Keys.BACK){
		myWorld.start();
		return true;
	    }

	}
	return false;

    }

    @Override
    public boolean keyUp(int keycode) {

	if(myWorld.isRunning()){
	    switch(keycode){

	    case Input.Keys.LEFT:
	    case Input.Keys.RIGHT:
		// Release reads both keys again. Holding LEFT and pressing RIGHT stops the turn, and
		// releasing LEFT then turns right.
		combineLeftRight(Gdx.input.isKeyPressed(Input.Keys.LEFT), Gdx.input.isKeyPressed(Input.Keys.RIGHT));
		return true;
	    }
	}
	return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

	float X = scaleX(screenX);
	float Y = scaleY(screenY);

	if(myWorld.isRunning()){

	    boolean left = turn_left.isTouchDown(X, Y);
	    boolean right = turn_right.isTouchDown(X, Y);

	    combineLeftRight(left, right);

	}
	else if((myWorld.isReady() && ready)){

	    myWorld.start();

	}
	else if(myWorld.isGameOver()){

	    // Every button receives the touch and tests the position itself.
	    for(Button gameOverButton : gameOverButtons)
		gameOverButton.isTouchDown(X, Y);

	}
	else return false;

	return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

	float X = scaleX(screenX);
	float Y = scaleY(screenY);

	// The fields take every touch up, so one still held when the run ended is let go.
	turn_left.isTouchUp(X, Y);
	turn_right.isTouchUp(X, Y);
	if(myWorld.isRunning()){
	    // The turn follows the pressed state the fields keep, not the position where the touch was
	    // lifted.
	    combineLeftRight(turn_left.IsPressed(), turn_right.IsPressed());
	}
	else if(myWorld.isGameOver()){

	    for(Button gameOverButton : gameOverButtons)
		gameOverButton.isTouchUp(X, Y);

	}
	else return false;

	return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {

	float X = scaleX(screenX);
	float Y = scaleY(screenY);

	if(myWorld.isRunning()){

	    boolean left = turn_left.isMovedPressed(X, Y);
	    boolean right = turn_right.isMovedPressed(X, Y);

	    combineLeftRight(left, right);

	}
	else if(myWorld.isGameOver()){

	    for(Button button : gameOverButtons)
		button.isMovedPressed(X, Y);

	}
	else return false;

	return true;
    }

    /**
     * With scaleFactorX 3, screen x 408 becomes game x 136.
     */
    private float scaleX(int screenX) {
	return screenX / scaleFactorX;
    }

    private float scaleY(int screenY) {
	return screenY / scaleFactorY;
    }

    /**
     * Stops any turn first, then turns only when exactly one side is held. If both sides or
     * neither are held, the gecko is left without a turn.
     */
    private void combineLeftRight(final boolean left, final boolean right){
	myGecko.StopTurn();
	if(left && !right) myGecko.TurnLeft();
	else if(right && !left)myGecko.TurnRight();
    }

    public List<Button> getFields(){
	return fields;
    }

    public List<Button> getGameOverButtons(){
	return gameOverButtons;
    }
}
