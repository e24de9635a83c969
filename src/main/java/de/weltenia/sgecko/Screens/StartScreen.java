/*
 * Splash screen that shows the start image for about two seconds and then hands over to the menu.
 * Each render adds the frame delta to runtime, and once runtime passes 2 the game switches to a
 * new MenuScreen and this screen frees its SpriteBatch and ShapeRenderer. resize only derives
 * gameHeight, which the constructor uses once for the camera.
 */
package de.weltenia.sgecko.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import de.weltenia.sgecko.SGHelpers.AssetLoader;
import de.weltenia.sgecko.SGeckoGame;

public class StartScreen implements Screen {

	private int screenWidth;
	private int screenHeight;
	float gameHeight;
	float gameWidth = 136;
	private SGeckoGame game;
	private float runtime = 0;



	private OrthographicCamera cam;
	private SpriteBatch batcher;
	private ShapeRenderer shapeRenderer;


	public StartScreen(SGeckoGame game) {
		this.game = game;
		// Runs before the camera is set up so gameHeight is known; otherwise the camera height
		// would be 0.
		resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		// set up camera
		cam = new OrthographicCamera();
		cam.setToOrtho(true, gameWidth, gameHeight);

		// Instantiate a SpriteBatch for drawing
		batcher = new SpriteBatch(10);
		batcher.setProjectionMatrix(cam.combined);

		shapeRenderer = new ShapeRenderer();
		shapeRenderer.setProjectionMatrix(cam.combined);

	}

	@Override
	public void show() {
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(84f / 255f, 52f / 255f, 7f / 255f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Begin SpriteBatch
		batcher.begin();
		batcher.draw(AssetLoader.start_screen, 0, 0);



		batcher.end();
		// switch to the menu after two seconds
		runtime+=delta;
		if(runtime>2){
			// The MenuScreen constructor registers that screen as the input processor.
			game.setScreen(new MenuScreen(game));
			// Runs after batcher.end, so no batch is open when it is freed.
			dispose();
		}


	}

	@Override
	public void resize(int width, int height) {
		// Setzen der bildschirmgröße
		screenWidth = width;
		screenHeight = height;

		// Calculate new viewport

		gameHeight = screenHeight / (screenWidth / gameWidth);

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
		// Called by render once the menu is shown; the Game does not dispose screens.
		batcher.dispose();
		shapeRenderer.dispose();
	}


}
