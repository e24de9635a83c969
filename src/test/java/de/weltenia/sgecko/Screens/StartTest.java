package de.weltenia.sgecko.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.weltenia.sgecko.Harness;
import de.weltenia.sgecko.SGHelpers.AssetLoader;
import de.weltenia.sgecko.ui.Button;

import org.junit.Test;
import org.lwjgl.opengl.Display;

import java.util.List;

public class StartTest {

	@Test
	public void theSplashGivesWayToTheMenuAndQuitEndsTheProgram() throws Exception {
		Harness.game();
		assertTrue(Harness.screen() instanceof StartScreen);
		long shown = System.currentTimeMillis();
		Harness.waitFor(() -> Harness.screen() instanceof MenuScreen, 5000);
		assertTrue(System.currentTimeMillis() - shown > 1000);
		List<Button> buttons = Harness.field(Harness.screen(), "menuButtons");
		assertEquals(4, buttons.size());
		assertTrue(AssetLoader.theme.isLooping());

		// Quit is the fourth row: 136 units wide, 240 high in the 272x480 window
		Harness.click(68, 120 + 70 + 7);
		Harness.waitFor(() -> !Display.isCreated(), 5000);
	}
}
