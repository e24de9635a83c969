/*
 * Is the libGDX application listener. It keeps the platform handler in a static field that the
 * whole game reaches, loads the assets before the first screen, and frees them after the screens
 * when the application ends.
 */
package de.weltenia.sgecko;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

import de.weltenia.sgecko.SGHelpers.AssetLoader;
import de.weltenia.sgecko.SGHelpers.IReqHandler;
import de.weltenia.sgecko.Screens.StartScreen;

public class SGeckoGame extends Game {

	/**
	 * The platform's ads and game services, handed in by the start.
	 */
	public static IReqHandler ExternalHandler;

	public SGeckoGame(IReqHandler handler) {
		ExternalHandler = handler;
	}

	@Override
	public void create() {
		AssetLoader.load();
		setScreen(new StartScreen(this));
	}

	/**
	 * Height of the 136-unit-wide game view, as the screens compute it.
	 */
	public static float getGameHeight() {
		// Pixels per unit is width / 136, so a 272x480 window gives 2 and a height of 480 / 2 =
		// 240 units.
		return Gdx.graphics.getHeight() / (Gdx.graphics.getWidth() / 136f);
	}

	@Override
	public void dispose() {
		super.dispose();
		AssetLoader.dispose();
	}
}
