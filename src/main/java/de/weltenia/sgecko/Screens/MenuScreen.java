/*
 * Main menu screen that draws a background and four labelled buttons, and passes key and touch
 * input to them. The constructor registers the screen as input processor and derives the game
 * height from the screen's aspect ratio before it lays out the buttons, because the rows and the
 * camera read that height. Touch coordinates are divided by the scale factors into game units
 * before each button tests them. A released button runs its Callable, which starts a GameScreen,
 * opens the leaderboard or achievements, or exits.
 */
package de.weltenia.sgecko.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import de.weltenia.sgecko.SGHelpers.AssetLoader;
import de.weltenia.sgecko.SGeckoGame;
import de.weltenia.sgecko.ui.Button;
import de.weltenia.sgecko.ui.MenuButton;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class MenuScreen extends InputAdapter implements Screen {

	private int screenWidth;
	private int screenHeight;
	private float scaleFactorX;
	private float scaleFactorY;
	float gameHeight;
	/**
	 * Width of the view in game units; gameHeight follows from this and the screen's aspect ratio.
	 */
	float gameWidth = 136;
	private SGeckoGame game;
	private List<Button> menuButtons;


	private OrthographicCamera cam;
	private SpriteBatch batcher;
	private ShapeRenderer shapeRenderer;
	
	


	public MenuScreen(SGeckoGame game) {
		this.game = game;
		
		

		Gdx.input.setInputProcessor(this);
		// Must run before the buttons and camera are set up, because they read gameHeight, which
		// is still 0 until this call.
		resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		
		menuButtons = new ArrayList<Button>();

		// The x value gameWidth/2 is the centre of the view. Rows are 20 units apart and
		// buttons are 14 high, so the bounds never overlap. The offset adds width beyond the label
		// text.
		MenuButton bPlay = new MenuButton(gameWidth/2, gameHeight/2+10,"Play", 54,  new Callable<Object>() {
			   public Object call() {
				start();
			    return null;
			     }
				});
		
		MenuButton bHighscore = new MenuButton(gameWidth/2, gameHeight/2+30,"Leaderboard", 6, new Callable<Object>() {
			   public Object call() {
				SGeckoGame.ExternalHandler.getLeaderboardGPGS();
			    return null;
			     }
				});
		
		MenuButton bAchievements = new MenuButton(gameWidth/2, gameHeight/2+50,"Achievements", 0, new Callable<Object>() {
			   public Object call() {
				SGeckoGame.ExternalHandler.getAchievementsGPGS();
			    return null;
			     }
				});


		MenuButton bQuit = new MenuButton(gameWidth/2, gameHeight/2+70,"Quit", 54, new Callable<Object>() {
			   public Object call() {
				Gdx.app.exit();
			    return null;
			     }
				});
		// Every button receives every touch event, so the list order only decides the draw order.
		menuButtons.add(bPlay);
		menuButtons.add(bQuit);
		menuButtons.add(bHighscore);
		menuButtons.add(bAchievements);
		

		// set up camera
		cam = new OrthographicCamera();
		// Passing true makes y grow downwards, so the +10 to +70 offsets stack the rows from the
		// middle toward the bottom, with Quit lowest.
		cam.setToOrtho(true, gameWidth, gameHeight);

		// Instantiate a SpriteBatch for drawing
		batcher = new SpriteBatch(10);
		batcher.setProjectionMatrix(cam.combined);
		
		

		shapeRenderer = new ShapeRenderer();
		shapeRenderer.setProjectionMatrix(cam.combined);
		SGeckoGame.ExternalHandler.showAd(true);

	}

	@Override
	public void show() {
		SGeckoGame.ExternalHandler.showAd(true);
		// Recomputes gameHeight and the scale factors for the current window size each time the
		// screen is shown.
		resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		AssetLoader.theme.play();
		AssetLoader.theme.setLooping(true);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(84f / 255f, 52f / 255f, 7f / 255f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Begin SpriteBatch
		batcher.begin();
		// The background is drawn first so the buttons render over it.
		batcher.draw(AssetLoader.menu_backround, 0, 0);


		for(Button button : menuButtons){
			button.draw(batcher);

		}

		batcher.end();


	}

	@Override
	public void resize(int width, int height) {
		// Setzen der bildschirmgröße
		screenWidth = width;
		screenHeight = height;

		// Calculate new viewport

		gameHeight = screenHeight / (screenWidth / gameWidth);

		// Both factors come out equal (≈7.94 in that example) because gameHeight keeps the
		// screen's aspect ratio.
		scaleFactorX = screenWidth / gameWidth;
		scaleFactorY = screenHeight / gameHeight;
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// Releases what the constructor made. The Game only hides screens; it does not call this.
		batcher.dispose();
		shapeRenderer.dispose();
	}
	
	@Override
	public boolean keyDown(int keycode) {

		switch (keycode){
			case Input.Keys.BACK:
				// Returning true marks the key as handled; any other key falls through to return
				// false.
				Gdx.app.exit();
				return true;
			case Input.Keys.SPACE:
				start();
				return true;

		}



		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Converts pixels to game units, the space the button bounds are defined in.
		int touchPointx = scaleX(x);
		int touchPointy = scaleY(y);

		// Each button checks the point itself; true is returned whether or not any button was hit.
		for(Button b : menuButtons)
			b.isTouchDown(touchPointx, touchPointy);
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		int touchPointx = scaleX(x);
		int touchPointy = scaleY(y);

		for(Button b : menuButtons)
			b.isTouchUp(touchPointx, touchPointy);
		return true;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {

		int touchPointx = scaleX(x);
		int touchPointy = scaleY(y);

		for(Button b: menuButtons)
			b.isMovedPressed(touchPointx, touchPointy);

		return true;
	}

	private int scaleX(int screenX) {
		// The cast truncates toward zero: pixel 500 at 7.94 pixels per unit becomes unit 62.
		return (int) (screenX / scaleFactorX);
	}

	private int scaleY(int screenY) {
		return (int) (screenY / scaleFactorY);
	}
	
	private void start() {
		// Builds a new GameScreen on every call; this screen is not disposed here.
		game.setScreen(new GameScreen(game));

	}


}
