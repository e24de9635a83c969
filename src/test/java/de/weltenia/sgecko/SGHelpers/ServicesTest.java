/*
 * Drives the game-over screen's Screenshot, Leaderboard and Achievements buttons through Harness
 * clicks. It checks what DesktopReqHandler shows or writes: the dialogs' messages and the PNGs
 * saved under Desktop/SuperGecko in the user's home. Each test reaches game over through gameOver,
 * then finds the Swing dialogs with Harness.dialog and closes them so none is left for the next
 * test.
 */
package de.weltenia.sgecko.SGHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;

import de.weltenia.sgecko.GameWorld.GameWorld;
import de.weltenia.sgecko.Harness;
import de.weltenia.sgecko.SGeckoGame;
import de.weltenia.sgecko.Screens.MenuScreen;

import org.junit.Test;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** The game-over buttons that end in the game services stand-in and the screenshot dialog. */
public class ServicesTest {

	// rows of the game-over buttons in the 136x240 view
	private static final float SCREENSHOT_Y = 120 + 50 + 7, LEADERBOARD_Y = 120 + 70 + 7, ACHIEVEMENTS_Y = 120 + 90 + 7;

	/**
	 * Reaches game over from a new menu: SPACE enters the game screen, A starts the run, and the
	 * score is added and the run ended on the render thread.
	 */
	private GameWorld gameOver(float score) throws Exception {
		SGeckoGame game = Harness.game();
		Harness.onGl(() -> {
			game.setScreen(new MenuScreen(game));
			return null;
		});
		Harness.key(Keys.SPACE);
		GameWorld world = Harness.field(Harness.screen(), "world");
		// A starts the run at once, while a touch is ignored during the ready countdown, as
		// PlayTest shows.
		Harness.key(Keys.A);
		Thread.sleep(100);
		Harness.onGl(() -> {
			world.addScore(score);
			world.GameOver();
			return null;
		});
		// 700 ms covers the half second before the game-over buttons take clicks.
		Thread.sleep(700);
		return world;
	}

	private static String shown(String title) throws Exception {
		JOptionPane pane = Harness.dialog(title);
		// The dialog is disposed before its message is read, so no window is left for the next
		// test; the message stays on the pane.
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(pane).dispose());
		return (String) pane.getMessage();
	}

	@Test
	public void theLeaderboardShowsTheBestScoreSubmitted() throws Exception {
		gameOver(1000);
		Harness.click(68, LEADERBOARD_Y);
		assertEquals("Best score: 1000", shown("Leaderboard"));
		// A later, lower submission of 10 leaves the shown best at 1000, since the handler
		// replaces it only with a higher score.
		gameOver(10);
		Harness.click(68, LEADERBOARD_Y);
		assertEquals("Best score: 1000", shown("Leaderboard"));
	}

	@Test
	public void theAchievementsShowWhatWasUnlockedAndIncremented() throws Exception {
		GameWorld world = gameOver(120);
		Harness.onGl(() -> {
			// 120 passes only the first unlock threshold, and dropping the tail afterwards prints
			// the increment that the dialog must end with.
			world.getGecko().dropTail();
			return null;
		});
		Harness.click(68, ACHIEVEMENTS_Y);
		String shown = shown("Achievements");
		assertTrue(shown, shown.startsWith("Unlocked:\n  ACHIEVEMENT_ID_PLACEHOLDER_2\nIncremented:"));
		assertTrue(shown, shown.endsWith("\n  CgkIxNLRosoHEAIQBA x1"));
	}

	/** Answers the name dialog: with a name and OK, or with Cancel (name null); returns the name it offered. */
	private static String answer(String name) throws Exception {
		JOptionPane pane = Harness.dialog("Input");
		String[] offered = new String[1];
		// Runs on the Swing thread, where the dialog's components may be read and clicked; an
		// assertion failing here comes back as an InvocationTargetException.
		SwingUtilities.invokeAndWait(() -> {
			assertEquals("Designate with your name", pane.getMessage());
			JTextField field = find(pane, JTextField.class, null);
			offered[0] = field.getText();
			if (name != null) field.setText(name);
			find(pane, JButton.class, name != null ? "OK" : "Cancel").doClick();
		});
		return offered[0];
	}

	/**
	 * Searches depth first for the first component of the type. text, when given, is matched
	 * against a JButton's label, so it may be used only with JButton.
	 */
	private static <T extends Component> T find(Container container, Class<T> type, String text) {
		for (Component component : container.getComponents()) {
			if (type.isInstance(component) && (text == null || text.equals(((JButton) component).getText())))
				return type.cast(component);
			if (component instanceof Container) {
				T found = find((Container) component, type, text);
				if (found != null) return found;
			}
		}
		return null;
	}

	private static Set<File> shots() {
		// listFiles gives null when the folder does not exist yet, which counts as no screenshots.
		File[] files = new File(System.getProperty("user.home"), "Desktop/SuperGecko").listFiles();
		return files == null ? new HashSet<File>() : new HashSet<File>(Arrays.asList(files));
	}

	@Test
	public void aScreenshotIsSavedAsANewPngWithTheNameWrittenOnIt() throws Exception {
		gameOver(5);
		Set<File> before = shots();
		Harness.said();
		// Each named round clicks Screenshot, answers with the name and waits until AssetLoader
		// holds it, so the next dialog offers that name.
		for (String name : new String[]{"Alice", "Bob"}) {
			Harness.click(68, SCREENSHOT_Y);
			answer(name);
			Harness.waitFor(() -> AssetLoader.getName().equals(name), 5000);
		}
		// the banner is hidden while the screen is taken
		assertTrue(Harness.said().contains("[game services] ad banner hidden"));
		Harness.click(68, SCREENSHOT_Y);
		// The third round must offer Bob, the last name given, and is answered with Cancel.
		assertEquals("Bob", answer(null));
		// Waits so that any file the cancelled round wrote would show up before the folder is
		// listed again.
		Thread.sleep(300);

		Set<File> added = shots();
		added.removeAll(before);
		// Only the two named rounds may have added files.
		assertEquals(2, added.size());
		for (File file : added) {
			assertTrue(file.getName().matches("screenshot\\d+\\.png"));
			BufferedImage image = ImageIO.read(file);
			// The image must have the full window width of 272 pixels and an opaque corner pixel.
			assertEquals(272, image.getWidth());
			assertEquals(255, image.getRGB(0, 0) >>> 24);
			// the name is written in white at the bottom left, below the buttons
			boolean white = false;
			// x 0 to 59 and y 455 to 474 cover the bottom left of the 480-pixel image, where
			// designateScreenshot draws the name with its baseline at height − 10, which is 470.
			for (int x = 0; x < 60; x++)
				for (int y = 455; y < 475; y++)
					white |= (image.getRGB(x, y) & 0xffffff) == 0xffffff;
			assertTrue(white);
		}
	}
}
