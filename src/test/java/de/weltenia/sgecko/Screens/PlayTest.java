/*
 * Plays rounds through the real input paths: keys and clicks go through Harness, and the arrow
 * keys are pressed with java.awt.Robot. Every test starts on a new MenuScreen from toMenu and
 * enters the game with SPACE in play. It then reads the gecko's x on the render thread after a
 * pause, to see which way the gecko turns and when it stops.
 */
package de.weltenia.sgecko.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;

import de.weltenia.sgecko.GameObjects.Gecko;
import de.weltenia.sgecko.GameWorld.GameWorld;
import de.weltenia.sgecko.Harness;
import de.weltenia.sgecko.SGHelpers.InputHandler;
import de.weltenia.sgecko.SGeckoGame;

import org.junit.Before;
import org.junit.Test;

import java.awt.Robot;
import java.awt.event.KeyEvent;

public class PlayTest {

	// the game-over buttons' rows in the 136x240 view: Retry, then Menu
	private static final float RETRY_Y = 120 + 10 + 7, MENU_Y = 120 + 30 + 7;

	private SGeckoGame game;

	@Before
	public void toMenu() throws Exception {
		game = Harness.game();
		Harness.onGl(() -> {
			game.setScreen(new MenuScreen(game));
			return null;
		});
	}

	/**
	 * SPACE on the menu switches to GameScreen within the key call, and the world is read from its
	 * private field.
	 */
	private GameWorld play() throws Exception {
		Harness.key(Keys.SPACE);
		assertTrue(Harness.screen() instanceof GameScreen);
		return Harness.field(Harness.screen(), "world");
	}

	private float x(Gecko gecko, int waitMillis) throws Exception {
		// Sleeping on the test thread lets frames pass before x is read on the render thread.
		Thread.sleep(waitMillis);
		return Harness.onGl(() -> gecko.getX());
	}

	@Test
	public void aClickStartsTheRunOnlyAfterTheCountdown() throws Exception {
		// Clears old lines, then opens a new menu so that its banner request is among the lines
		// counted at the end.
		Harness.said();
		toMenu();
		GameWorld world = play();
		assertTrue(world.isReady());
		assertFalse(InputHandler.ready);
		// InputHandler.ready is still false, so this click leaves the world ready.
		Harness.click(30, 150);
		assertTrue(world.isReady());

		// The countdown has up to 4 seconds to set InputHandler.ready.
		Harness.waitFor(() -> InputHandler.ready, 4000);
		Harness.click(30, 150);
		assertTrue(world.isRunning());
		// the banner is asked for on the menu and again on start
		assertEquals(3, Harness.said().stream().filter(line -> line.endsWith("ad banner shown")).count());
	}

	@Test
	public void backspaceGoesBackToTheMenu() throws Exception {
		play();
		Harness.key(Keys.DEL);
		assertTrue(Harness.screen() instanceof MenuScreen);
	}

	@Test
	public void keysAndFieldsSteerAndBothKeysTogetherDoNotTurn() throws Exception {
		GameWorld world = play();
		Harness.key(Keys.A);
		assertTrue(world.isRunning());
		Gecko gecko = world.getGecko();
		// Robot presses real keys, so the game window must hold the keyboard focus.
		Robot keyboard = new Robot();

		float start = x(gecko, 0);
		keyboard.keyPress(KeyEvent.VK_LEFT);
		float left = x(gecko, 200);
		assertTrue(left < start);
		keyboard.keyPress(KeyEvent.VK_RIGHT);
		// With both keys down, x must not change over the next 150 ms, to within 0.01.
		float both = x(gecko, 100);
		assertEquals(both, x(gecko, 150), 0.01f);
		keyboard.keyRelease(KeyEvent.VK_LEFT);
		float right = x(gecko, 150);
		assertTrue(right > both);
		keyboard.keyRelease(KeyEvent.VK_RIGHT);
		// Once both keys are released, the gecko goes straight again.
		float released = x(gecko, 100);
		assertEquals(released, x(gecko, 150), 0.01f);

		// holding the mouse on the left field turns left until it is released
		Harness.touch(30, 150, true, false);
		assertTrue(x(gecko, 150) < released);
		// A touch up on the same spot releases the field, and x stops changing.
		Harness.touch(30, 150, false, true);
		float stopped = x(gecko, 100);
		assertEquals(stopped, x(gecko, 150), 0.01f);
		assertTrue(world.isRunning());
	}

	@Test
	public void aFieldHeldWhenTheRunEndsDoesNotStayPressedForTheNextRun() throws Exception {
		GameWorld world = play();
		Harness.key(Keys.A);
		// The left field is still held when GameOver runs and is released only after it. After
		// Retry, a touch on the right field at x 100 must turn right, which a left press kept from
		// the last run would stop.
		Harness.touch(30, 150, true, false);
		Harness.onGl(() -> {
			world.GameOver();
			return null;
		});
		Harness.touch(30, 150, false, true);
		// 600 ms passes the half second before Retry takes a click.
		Thread.sleep(600);
		Harness.click(68, RETRY_Y);
		Harness.key(Keys.A);
		Gecko gecko = world.getGecko();
		float start = x(gecko, 0);
		Harness.touch(100, 150, true, false);
		assertTrue(x(gecko, 150) > start);
	}

	@Test
	public void gameOverButtonsWaitHalfASecondThenRetryAdvertisesEveryThirdRound() throws Exception {
		GameWorld world = play();
		int fullAds = 0;
		// In each round, a click 100 ms after game over is ignored and one 600 ms later retries.
		// fullAds adds up the numbers of the rounds whose retry showed a full-screen ad, so 1 + 4
		// means rounds 1 and 4 only, every third retry counting from the first.
		for (int round = 1; round <= 4; round++) {
			Harness.key(Keys.A);
			Thread.sleep(100);
			Harness.onGl(() -> {
				world.addScore(5);
				world.GameOver();
				return null;
			});
			Thread.sleep(100);
			Harness.click(68, RETRY_Y);
			assertTrue(world.isGameOver());
			// Drops the earlier lines, so only the retry's lines are checked for the full-screen
			// ad.
			Harness.said();
			Thread.sleep(600);
			Harness.click(68, RETRY_Y);
			assertTrue(world.isReady());
			assertEquals(0, world.getScore());
			if (Harness.said().contains("[game services] full-screen ad shown")) fullAds += round;
		}
		assertEquals(1 + 4, fullAds);

		Harness.key(Keys.A);
		Harness.onGl(() -> {
			world.GameOver();
			return null;
		});
		// 700 ms passes the half second before Menu takes a click.
		Thread.sleep(700);
		Harness.click(68, MENU_Y);
		assertTrue(Harness.screen() instanceof MenuScreen);
	}

	@Test
	public void pauseAndResumeStopAndRestartTheWorld() throws Exception {
		GameWorld world = play();
		GameScreen screen = (GameScreen) Harness.screen();
		// Runs on the render thread so that no game frame changes ready_delay between reads. While
		// paused, an update of 0.1 leaves it unchanged; after resume, 0.1 comes off it.
		Harness.onGl(() -> {
			screen.pause();
			float delay = world.ready_delay;
			world.update(0.1f);
			assertEquals(delay, world.ready_delay, 0);
			screen.resume();
			world.update(0.1f);
			assertEquals(delay - 0.1f, world.ready_delay, 0.001f);
			return null;
		});
	}
}
