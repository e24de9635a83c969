/*
 * Shares one running game among all test classes. The first game() call starts it through
 * DesktopLauncher and waits for its first screen, and later calls return the same instance, so
 * each test must set the screen it needs. Work on game state goes through onGl onto the render
 * thread, while waitFor polls from the test thread. Everything printed with println is also
 * collected, and said() hands it over and clears it.
 */
package de.weltenia.sgecko;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;

import de.weltenia.sgecko.desktop.DesktopLauncher;

import java.awt.Window;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts the game once per test JVM as the desktop start does, runs code on its render thread,
 * and plays it through its input processor. Lines the game services stand-in says are kept.
 */
public class Harness {

	private static SGeckoGame game;
	/**
	 * Holds every println(String) on System.out since the last said(), filled from whichever
	 * thread prints.
	 */
	private static final List<String> said = new ArrayList<String>();

	public static synchronized SGeckoGame game() throws Exception {
		if (game == null) {
			// System.out is replaced before the launch, so every later println(String),
			// DesktopReqHandler's included, is kept; other print methods pass through unrecorded.
			System.setOut(new PrintStream(System.out, true) {
				@Override
				public void println(String line) {
					synchronized (said) {
						said.add(line);
					}
					super.println(line);
				}
			});
			DesktopLauncher.main(new String[0]);
			// create() sets the start screen, so a non-null screen means the game is up; 20
			// seconds allow for window and asset start-up.
			waitFor(() -> Gdx.app.getApplicationListener() instanceof SGeckoGame
					&& ((SGeckoGame) Gdx.app.getApplicationListener()).getScreen() != null, 20000);
			game = (SGeckoGame) Gdx.app.getApplicationListener();
		}
		return game;
	}

	public static <T> T onGl(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<T>(call);
		Gdx.app.postRunnable(task);
		// The FutureTask blocks the test thread until the render thread has run the call. A thrown
		// exception or failed assertion comes back wrapped in an ExecutionException, and a call
		// not done in 10 seconds throws a TimeoutException.
		return task.get(10, TimeUnit.SECONDS);
	}

	public static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		// The condition is tried before any timeout check and then every 20 ms.
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			Thread.sleep(20);
		}
	}

	public static Screen screen() throws Exception {
		return onGl(() -> game.getScreen());
	}

	/** Touch down (and up, if release) at a point in game units, given to the input processor in window pixels. */
	public static void touch(float x, float y, boolean down, boolean release) throws Exception {
		// Both axes use the width scale because a game unit is square: (68, 197) in the 272-pixel
		// window gives (136, 394). y is not flipped, since libGDX touch points count from the top
		// too.
		final int px = (int) (x * Gdx.graphics.getWidth() / 136f);
		final int py = (int) (y * Gdx.graphics.getWidth() / 136f);
		onGl(() -> {
			InputProcessor input = Gdx.input.getInputProcessor();
			if (down) input.touchDown(px, py, 0, 0);
			return release && input.touchUp(px, py, 0, 0);
		});
	}

	public static void click(float x, float y) throws Exception {
		touch(x, y, true, true);
	}

	public static void key(int keycode) throws Exception {
		onGl(() -> Gdx.input.getInputProcessor().keyDown(keycode));
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) throws Exception {
		// Only fields declared by the owner's own class are found, not inherited ones, and the
		// unchecked cast means a wrong T fails at the caller.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

	/** The stand-in's lines since the last call. */
	public static List<String> said() {
		synchronized (said) {
			// Copying and clearing under one lock means no line printed in between is lost or
			// returned twice.
			List<String> lines = new ArrayList<String>(said);
			said.clear();
			return lines;
		}
	}

	/** Waits for the dialog with this title and returns its option pane, on the Swing thread's terms. */
	public static JOptionPane dialog(String title) throws Exception {
		final JOptionPane[] found = new JOptionPane[1];
		waitFor(() -> {
			// Windows are searched on the Swing thread on each poll, and the array lets the lambda
			// pass the pane out. JOptionPane.createDialog puts the pane as the content pane's
			// first component.
			SwingUtilities.invokeAndWait(() -> {
				for (Window window : Window.getWindows())
					if (window.isVisible() && window instanceof JDialog && title.equals(((JDialog) window).getTitle()))
						found[0] = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
			});
			return found[0] != null;
		}, 5000);
		return found[0];
	}
}
