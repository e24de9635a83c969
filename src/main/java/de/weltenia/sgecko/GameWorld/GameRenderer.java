/*
 * Draws one frame from the world's state, with separate passes for running, ready and game over,
 * each covering the background, gecko, scrolling objects, text and buttons. The camera is set with
 * y pointing down, so every font scale uses a negative y. runTime and prev_runtime are shared by
 * the running and game-over passes. A runTime above zero tells the game-over pass that it follows
 * a running frame. prev_runtime first holds the score-refresh timestamp and then the button-block
 * countdown.
 */
package de.weltenia.sgecko.GameWorld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import de.weltenia.sgecko.GameObjects.Gecko;
import de.weltenia.sgecko.GameObjects.ScrollHandler;
import de.weltenia.sgecko.SGHelpers.AssetLoader;
import de.weltenia.sgecko.SGHelpers.InputHandler;
import de.weltenia.sgecko.ui.Button;

import java.util.List;

public class GameRenderer {

    private GameWorld myWorld;
    private OrthographicCamera cam;
    private ShapeRenderer shapeRenderer;

    private SpriteBatch batcher;


    private int gameHeight;

    // Game Objects
    private Gecko gecko;
    private ScrollHandler scroller;
    private BackgroundHandler background;


    // Game Assets
    private BitmapFontCache score_display;
    /**
     * Both button lists come from the input processor, which must be an InputHandler when the
     * renderer is built.
     */
    private List<Button> fields;
    private List<Button> gameOverButtons;

    private final int WIDTH = 136;


    private float runTime=0;
    
    private float prev_runtime=0;

    public GameRenderer(GameWorld world, int gameHeight) {

        myWorld = world;
        this.gameHeight = gameHeight;
        fields = ((InputHandler)Gdx.input.getInputProcessor()).getFields();
        gameOverButtons = ((InputHandler)Gdx.input.getInputProcessor()).getGameOverButtons();
        gecko = myWorld.getGecko();
        scroller = myWorld.getScroller();
        background = myWorld.getBackground();
        // Set before every setText on score_display so the cached text takes this scale, since
        // other draws change the shared font's scale.
        AssetLoader.font.setScale(0.7f, -0.7f);
        score_display = new BitmapFontCache(AssetLoader.font);
        score_display.setText(""+myWorld.getScore(), 0, 0);
        // Centres the text: for a width of 20, x = 68 - 10 = 58.
        score_display.setPosition(WIDTH/2-score_display.getBounds().width/2, 30);
       
        cam = new OrthographicCamera();
        cam.setToOrtho(true, WIDTH, gameHeight);

        // Holds up to 60 sprites per flush, which is enough for the 36 background tiles.
        batcher = new SpriteBatch(60);
        batcher.setProjectionMatrix(cam.combined);

        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setProjectionMatrix(cam.combined);

    }

    public void render(float delta) {
    	Gdx.gl.glClearColor(0.40784314f, 0.53333336f, 0.12549020f, 1);
    	Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
       
        // Exactly one state is drawn per frame, and HIGHSCORE counts as game over.
        if(myWorld.isRunning())
        {
        	renderRunning(delta);
        }
        else if(myWorld.isReady())
        {
        	renderReady(delta);
        }
        else if(myWorld.isGameOver())
        {
        	renderGameOver(delta);
        }
    }

    private void renderGameOver(float delta)
    {
    	// first frame after running: block the buttons for half a second
    	if((runTime)>0) 
    	{
    		// Starts a half-second countdown; with a delta of about 0.0167 per frame it ends after
    		// about 30 frames.
    		prev_runtime = -0.5f;
    		for(Button button : gameOverButtons)
            {
                button.block();
            }
    		 AssetLoader.font.setScale(0.7f, -0.7f);
    	     // Resets the cached score so the next round starts by showing 0.
    	     score_display.setText("0", 0, 0);
    	     score_display.setPosition(WIDTH/2-score_display.getBounds().width/2, 30);
    	}
    	else {
    		prev_runtime+= delta;
    		if(prev_runtime >= 0)
    		{
    			prev_runtime=0;
    			for(Button button : gameOverButtons)
                {
                    button.unblock();
                }
    		}
    	}
    	
    	batcher.begin();
        // The tiles are drawn opaque, then blending is restored for the sprites and text drawn on
        // top.
        batcher.disableBlending();
        background.draw(batcher);
        batcher.enableBlending();
        gecko.draw(batcher, 0);
        scroller.render(batcher);
        
        if(myWorld.isHighScore())
        {
        	AssetLoader.font.setScale(0.7f, -0.7f);
    		AssetLoader.font.draw(batcher, "HIGHSCORE", 11, gameHeight / 2 - 60);
    		AssetLoader.font.setScale(0.6f, -0.6f);
    		AssetLoader.font.draw(batcher, ""+myWorld.getScore(), 60, gameHeight / 2 - 20);
        }
        else
        {
        	AssetLoader.font.setScale(0.7f, -0.7f);
    		AssetLoader.font.draw(batcher, "GAME OVER", 11, gameHeight / 2 - 80);
    		AssetLoader.font.setScale(0.6f, -0.6f);
    		AssetLoader.font.drawMultiLine(batcher, "Score: "+ myWorld.getScore() + "\nTop: " + AssetLoader.getHighScore(), 28, gameHeight / 2 - 40);
        }

        for(Button button : gameOverButtons)
        {
            button.draw(batcher);
        }
    	batcher.end();
    	
        // Cleared here so the block at the top runs only on the first game-over frame.
        runTime=0;
    }
    
    
    public void renderRunning(float delta) {
    	
        // Accumulates while running, and renderGameOver takes any value above zero as a change of
        // state.
        runTime+=delta;
        batcher.begin();
        batcher.disableBlending();
        background.draw(batcher);
        batcher.enableBlending();
        scroller.render(batcher);
        gecko.draw(batcher, delta);
        score_display.draw(batcher);
        batcher.end();
        
        // refresh the cached score text every 0.1 seconds
        if(runTime-prev_runtime>0.1)
        {
        	// The next 0.1 seconds are measured from now, and because the text is drawn above, it
        	// lags the score by up to that long.
        	prev_runtime =  runTime;
            AssetLoader.font.setScale(0.7f, -0.7f);
            score_display.setText(""+myWorld.getScore(), 0, 0);
            score_display.setPosition(WIDTH/2-score_display.getBounds().width/2, 30);
        }


    }

    public void renderReady(float delta) {
    	
    	batcher.begin();
        batcher.disableBlending();
        background.draw(batcher);
        batcher.enableBlending();
        
        if(InputHandler.ready){
        	AssetLoader.font.setScale(0.65f, -0.65f);
        	AssetLoader.font.draw(batcher, "Ready?", 33, gameHeight / 2 - 90);	
        }
        else
        {
        	AssetLoader.font.setScale(0.37f, -0.37f);
        	// The cast truncates, so a remaining delay of 2.7 shows 2.
        	AssetLoader.font.drawMultiLine(batcher, "Please Wait\n     "+(int)myWorld.ready_delay, 35, gameHeight / 2 - 90);	
        }

        gecko.draw(batcher, 0);

        for(Button button : fields)
        {
            button.draw(batcher);
        }

        batcher.end();

    }


}
