/*
 * Follows the program from launch. The start screen must last over a second before the menu, the
 * menu must have four buttons and looping music, Leaderboard must open its dialog, and Quit must
 * close the display and leave no displayable window. It needs a JVM of its own: it checks the very
 * first screen, and its Quit ends the shared game.
 */
package de.weltenia.sgecko.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.weltenia.sgecko.Harness;
import de.weltenia.sgecko.SGHelpers.AssetLoader;
import de.weltenia.sgecko.ui.Button;

import org.junit.Test;
import org.lwjgl.opengl.Display;

import java.awt.Window;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class StartTest {

	@Test
	public void theSplashGivesWayToTheMenuAndQuitEndsTheProgram() throws Exception {
		Harness.game();
		assertTrue(Harness.screen() instanceof StartScreen);
		// The start screen must stay more than a second before the menu replaces it.
		long shown = System.currentTimeMillis();
		Harness.waitFor(() -> Harness.screen() instanceof MenuScreen, 5000);
		assertTrue(System.currentTimeMillis() - shown > 1000);
		List<Button> buttons = Harness.field(Harness.screen(), "menuButtons");
		assertEquals(4, buttons.size());
		assertTrue(AssetLoader.theme.isLooping());

		// the Leaderboard (second row: 136 units wide, 240 high in the 272x480 window) is shown and closed with OK
		Harness.click(68, 120 + 30 + 7);
		JOptionPane pane = Harness.dialog("Leaderboard");
		// Setting the value closes the dialog as its OK button would; DesktopReqHandler then
		// disposes it, so it is not a window left after Quit.
		SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));

		// Quit is the fourth row; no window is left to keep the program alive
		Harness.click(68, 120 + 70 + 7);
		// Quit must close the LWJGL display and every Swing window, or AWT would keep the JVM
		// alive.
		Harness.waitFor(() -> !Display.isCreated(), 5000);
		Harness.waitFor(() -> Arrays.stream(Window.getWindows()).noneMatch(Window::isDisplayable), 5000);
	}
}
