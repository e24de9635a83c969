/*
 * Checks the collision, scoring, high-score and achievement rules directly on GameWorld objects.
 * It reads the [game services] lines that DesktopReqHandler prints to see which scores and
 * achievements reached it. Each test gets a fresh started world from inWorld with the score it
 * needs, and place puts an obstacle over the gecko.
 */
package de.weltenia.sgecko.GameObjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;

import de.weltenia.sgecko.GameWorld.GameWorld;
import de.weltenia.sgecko.Harness;
import de.weltenia.sgecko.SGHelpers.AssetLoader;
import de.weltenia.sgecko.SGeckoGame;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The rules a round rests on, on fresh worlds built as GameScreen builds them (gecko at 61, 132). */
public class RulesTest {

	private <T> T inWorld(float score, WorldCall<T> call) throws Exception {
		SGeckoGame game = Harness.game();
		// All work runs on the render thread through Harness.onGl, so it never overlaps the game's
		// own frames.
		return Harness.onGl(() -> {
			GameWorld world = new GameWorld(game, 120);
			world.start();
			// score is static on GameWorld, so it is set here, after start, for the world under
			// test.
			GameWorld.score = score;
			// Drops the lines printed while the world was built, so call sees only its own.
			Harness.said();
			return call.call(world);
		});
	}

	interface WorldCall<T> {
		T call(GameWorld world) throws Exception;
	}

	/** Places the first obstacle of the pool at x 55 and the given y, so it lies over the gecko's middle. */
	private static Obstacle place(GameWorld world, float y) throws Exception {
		Obstacle[] obstacles = Harness.field(world.getScroller(), "obstacles");
		// update(0) lets the obstacle and then the gecko take in the new position without
		// advancing time.
		obstacles[0].reset(0);
		obstacles[0].position.set(55, y);
		obstacles[0].update(0);
		world.getGecko().update(0);
		return obstacles[0];
	}

	@Test
	public void aLowHitDropsTheTailAndTheNextHitEndsTheRun() throws Exception {
		inWorld(100, world -> {
			// y 158 lies over the lower part of the gecko at y 132. y 140, used next, lies over
			// its head, as in aHeadHitEndsTheRunWithTheTail.
			place(world, 158);
			world.update(0.001f);
			assertTrue(world.isRunning());
			assertTrue(world.getGecko().lostTail);
			assertEquals(24, Gecko.height);
			assertEquals(63, world.getScore());
			assertTrue(Harness.said().contains("[game services] achievement incremented: CgkIxNLRosoHEAIQBA"));

			place(world, 140);
			world.update(0.001f);
			assertTrue(world.isGameOver());
			return null;
		});
	}

	@Test
	public void aHeadHitEndsTheRunWithTheTail() throws Exception {
		inWorld(0, world -> {
			place(world, 140);
			world.update(0.001f);
			assertTrue(world.isGameOver());
			assertFalse(world.getGecko().lostTail);
			return null;
		});
	}

	@Test
	public void anObstaclePassedScoresOnce() throws Exception {
		inWorld(0, world -> {
			place(world, 180);
			// y 180 passes below the gecko without a hit; the second update would add another 0.6
			// if the pass were counted again.
			world.update(0.001f);
			world.update(0.001f);
			assertEquals(0.6f, GameWorld.score, 0.0001f);
			return null;
		});
	}

	@Test
	public void onlyAScoreAboveTheStoredOneBecomesTheHighScoreAndItIsKept() throws Exception {
		SGeckoGame game = Harness.game();
		Harness.onGl(() -> {
			// With 50 stored, a score of 50 only ties and is not a high score. A score of 51.5
			// beats it and is submitted and saved as 51, cut to an int.
			AssetLoader.setHighScore(50);
			return null;
		});
		assertFalse(inWorld(50, world -> {
			world.GameOver();
			return world.isHighScore();
		}));
		assertTrue(inWorld(51.5f, world -> {
			world.GameOver();
			assertTrue(Harness.said().contains("[game services] score submitted: 51"));
			return world.isHighScore();
		}));
		// A new LwjglPreferences reads the preferences file again, so this checks that the score
		// was written out.
		assertEquals(51, new LwjglPreferences("SuperGecko").getInteger("highScore"));
	}

	private List<String> unlockedAt(float score, boolean lostTail) throws Exception {
		// Keeps what follows the last underscore of each printed unlock, in order: an id ending in
		// _3 gives 3.
		return inWorld(score, world -> {
			world.getGecko().lostTail = lostTail;
			world.GameOver();
			return Harness.said().stream().filter(line -> line.contains("unlocked: "))
					.map(line -> line.substring(line.lastIndexOf('_') + 1)).collect(Collectors.toList());
		});
	}

	@Test
	public void achievementsUnlockAt100And200And250WithTheTail() throws Exception {
		// 199 passes only the first of 100, 200 and 250. 250 passes all three, but the last one
		// also needs the tail kept.
		assertEquals(Arrays.asList("2"), unlockedAt(199, false));
		assertEquals(Arrays.asList("2", "3", "4"), unlockedAt(250, false));
		assertEquals(Arrays.asList("2", "3"), unlockedAt(250, true));
	}
}
