package de.weltenia.sgecko.GameWorld;

import de.weltenia.sgecko.GameObjects.Gecko;
import de.weltenia.sgecko.GameObjects.ScrollHandler;
import de.weltenia.sgecko.SGHelpers.AssetLoader;
import de.weltenia.sgecko.SGHelpers.InputHandler;
import de.weltenia.sgecko.SGeckoGame;
import de.weltenia.sgecko.Screens.MenuScreen;

/*
 * GameWorld holds the dynamic instances for game objects and handles the world logic.
 */
public class GameWorld {

	private Gecko gecko;
	private BackgroundHandler background;

	private SGeckoGame game;

	private int round_counter=0;

	/**
	 * Static, so every GameWorld shares it. The constructor and restart set it to zero.
	 */
	public static float score =0;
	private boolean paused = false;
	public float ready_delay = 3;


	//midpoint of the screen, used to place the gecko
	private int midPointY;

	//keeps up information about game objects which are not the gecko
	private ScrollHandler scroller;

	//holds up information about the state of the game
	private GameState currentState;

	public enum GameState {
		READY, RUNNING, GAMEOVER, HIGHSCORE
	}


	public GameWorld(SGeckoGame game, int midPointY) {
		this.game = game;
		score = 0;
		currentState = GameState.READY;
		gecko = new Gecko(61, (midPointY*3)/4+42);
		scroller = new ScrollHandler(this);
		background = new BackgroundHandler();
		this.midPointY = midPointY;

	}

	/*
	 * called by the game loop, if game is not paused, 
	 * it invokes an update of the current  state's objects
	 */
	public void update(float delta) {
		// Caps one step at 0.15 s. The background then moves at most 9 px per frame (60 * 0.15),
		// however long the frame took.
		if(delta> .15f)
		{
			delta =.15f;
		}
		
		if(!paused){
			switch (currentState){

	        case READY:
	        	updateReady(delta);
	            break;
	        case RUNNING:
	            updateRunning(delta);
	            break;
	        default:
	            break;
	    }
	}
	}

	//invokes the update of the object during the game RUNNING phase
	private void updateRunning(float delta) {
		gecko.update(delta);
		scroller.update(delta);
		background.update(delta);
		//checks for a collision between the player and its environment
		if(scroller.collides(gecko)){
			//increments an achievement when collided with an object
			SGeckoGame.ExternalHandler.incrementAchievementGPGS("ACHIEVEMENT_ID_PLACEHOLDER_1");
			//invoke the GAMEOVER phase due to the collision
			GameOver();
		}
	}



	//counts down the delay before the player may start
	private void updateReady(float delta) {
		// Once the delay reaches 0 or below, every later READY frame sets the ready flag again.
		if(ready_delay > 0)
		{
			ready_delay-=delta;	
		}
		else
		{
			InputHandler.ready=true;
		}
	}

	public void addScore(float increment) {
		score += increment;
	}

	public void start() {
    	SGeckoGame.ExternalHandler.showAd(true);
        currentState = GameState.RUNNING;
    }

    //resets instance variables for the next round
    public void restart() {
    	
    	// Post-increment makes the counter 0, 3, 6 on the 1st, 4th and 7th restart, so a full ad
    	// shows every third restart, starting with the first.
    	if(round_counter++ %3==0)
    	{
    		SGeckoGame.ExternalHandler.showFullAd();	
		}
    	
        score = 0;
        gecko.onRestart(61);
        scroller.onRestart();
        currentState = GameState.READY;
    }
    
    public void toMenu() {
        game.setScreen(new MenuScreen(game));
    }

    public void GameOver() {
    	
    	//handles achievements if archieved goals are set
    	if(score >=100){
    		SGeckoGame.ExternalHandler.unlockAchievementGPGS("ACHIEVEMENT_ID_PLACEHOLDER_2");
    	}
    	if(score>=200){
    		SGeckoGame.ExternalHandler.unlockAchievementGPGS("ACHIEVEMENT_ID_PLACEHOLDER_3");
    	}
    	if(score>=250 && gecko.lostTail == false){
    		SGeckoGame.ExternalHandler.unlockAchievementGPGS("ACHIEVEMENT_ID_PLACEHOLDER_4");
    	}
    	    	    	
        // Only a RUNNING world changes state, so a second call leaves GAMEOVER or HIGHSCORE
        // unchanged. A score equal to the stored high score counts as a plain game over.
        if(currentState==GameState.RUNNING && (int)score<=AssetLoader.getHighScore())
        {
            gameoverClean();
            currentState = GameState.GAMEOVER;
        }
        else if (currentState==GameState.RUNNING && (int)score > AssetLoader.getHighScore())
        {
            gameoverClean();
            currentState = GameState.HIGHSCORE;
            AssetLoader.setHighScore((int)score);
        }
        //submits the highscore to the external Google Play Games leaderboard
        SGeckoGame.ExternalHandler.submitScoreGPGS(AssetLoader.getHighScore());
    }
    
    //stops all the moving objects of the screen
    private void gameoverClean()
    {
    	scroller.stop();
    }

    public void pause(boolean state) {
        paused=state;
    }
    public boolean isReady() {
        return currentState == GameState.READY;
    }

    public boolean isGameOver() {
        // HIGHSCORE also counts as game over, so the renderer shows the game-over screen for both.
        return currentState == GameState.GAMEOVER || currentState == GameState.HIGHSCORE;
    }

    public boolean isHighScore() {
        return currentState == GameState.HIGHSCORE;
    }
    
    public boolean isRunning() {
        return currentState == GameState.RUNNING;
    }
    
    public Gecko getGecko() {
        return gecko;
    }

    public int getScore() {
        return (int) score;
    }

    public int GetMidPointY() {
        return midPointY;
    }

    public ScrollHandler getScroller() {
        return scroller;
    }
    
    public BackgroundHandler getBackground() {
        return background;
    }

}
