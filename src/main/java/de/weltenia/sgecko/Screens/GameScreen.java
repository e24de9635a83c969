/*
 * Runs one round. It builds the world, then the input processor, then the renderer, and each frame
 * updates the world before drawing it, so what is shown is the state after that frame's delta.
 * Pause and resume only switch the world's pause flag.
 */
package de.weltenia.sgecko.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

import de.weltenia.sgecko.GameWorld.GameRenderer;
import de.weltenia.sgecko.GameWorld.GameWorld;
import de.weltenia.sgecko.SGHelpers.InputHandler;
import de.weltenia.sgecko.SGeckoGame;

public class GameScreen implements Screen {

	private GameWorld world;
	private GameRenderer renderer;

	public GameScreen(SGeckoGame game) {
		// In game units this is 240 for a 272x480 window, and both scales given to InputHandler
		// below equal pixels per unit, 2 there.
		float gameHeight = SGeckoGame.getGameHeight();

		// The world gets half that height cut to an int, 120 there, the same value RulesTest
		// builds its worlds with.
		world = new GameWorld(game, (int) (gameHeight / 2));
		// A new game screen waits out the ready countdown before a touch may start the run.
		InputHandler.ready = false;
		// The renderer reads the fields and buttons back from the input processor.
		Gdx.input.setInputProcessor(new InputHandler(world, Gdx.graphics.getWidth() / 136f, Gdx.graphics.getHeight() / gameHeight));
		renderer = new GameRenderer(world, (int) gameHeight);
	}

	@Override
	public void render(float delta) {
		world.update(delta);
		renderer.render(delta);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
		world.pause(true);
	}

	@Override
	public void resume() {
		world.pause(false);
	}

	@Override
	public void dispose() {
	}
}
