/*
 * Opens the game in an LWJGL desktop window and hands it a DesktopReqHandler for the ad and game
 * service calls.
 */
package de.weltenia.sgecko.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

import de.weltenia.sgecko.SGeckoGame;

public class DesktopLauncher {

	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Super Gecko";
		// a phone-shaped window: the game view is 136 units wide
		config.width = 272;
		config.height = 480;
		// Quit ends the program without an error code.
		config.forceExit = false;
		// The game loop runs on its own thread, so this returns at once; Harness calls main and
		// then polls for the first screen.
		new LwjglApplication(new SGeckoGame(new DesktopReqHandler()), config);
	}
}
