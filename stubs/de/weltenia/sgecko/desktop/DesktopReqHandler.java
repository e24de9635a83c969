/*
 * Stand-in for the phone's ad service and Google Play Games (sign-in, leaderboard, achievements),
 * which are not rebuilt on the desktop. It says what it was asked, keeps the best score and the
 * achievements it was given, and shows them in a dialog when asked. Only designateScreenshot does
 * the real work: it writes the name onto the saved PNG.
 */
package de.weltenia.sgecko.desktop;

import de.weltenia.sgecko.SGHelpers.IReqHandler;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class DesktopReqHandler implements IReqHandler {

	private Integer bestScore;
	private final Set<String> unlocked = new LinkedHashSet<String>();
	private final Map<String, Integer> incremented = new LinkedHashMap<String, Integer>();

	@Override
	public void showAd(boolean show) {
		say("ad banner " + (show ? "shown" : "hidden"));
	}

	@Override
	public void showFullAd() {
		say("full-screen ad shown");
	}

	@Override
	public void loginGPGS() {
		say("sign-in asked: there is no game service on the desktop");
	}

	@Override
	public void submitScoreGPGS(int score) {
		say("score submitted: " + score);
		if (bestScore == null || score > bestScore) bestScore = score;
	}

	@Override
	public boolean getSignedInGPGS() {
		return false;
	}

	@Override
	public void getLeaderboardGPGS() {
		show("Leaderboard", bestScore == null ? "No score submitted yet" : "Best score: " + bestScore);
	}

	@Override
	public void unlockAchievementGPGS(String achievementId) {
		say("achievement unlocked: " + achievementId);
		unlocked.add(achievementId);
	}

	@Override
	public void incrementAchievementGPGS(String achievementId) {
		say("achievement incremented: " + achievementId);
		Integer count = incremented.get(achievementId);
		incremented.put(achievementId, count == null ? 1 : count + 1);
	}

	@Override
	public void getAchievementsGPGS() {
		StringBuilder text = new StringBuilder("Unlocked:");
		for (String id : unlocked) text.append("\n  ").append(id);
		text.append("\nIncremented:");
		for (Map.Entry<String, Integer> entry : incremented.entrySet())
			text.append("\n  ").append(entry.getKey()).append(" x").append(entry.getValue());
		show("Achievements", text.toString());
	}

	@Override
	public void designateScreenshot(File file, String signature) throws IOException {
		BufferedImage image = ImageIO.read(file);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 16));
		g.setColor(Color.BLACK);
		g.drawString(signature, 9, image.getHeight() - 9);
		g.setColor(Color.WHITE);
		g.drawString(signature, 8, image.getHeight() - 10);
		g.dispose();
		ImageIO.write(image, "png", file);
		say("screenshot " + file + " designated with \"" + signature + "\"");
	}

	private void say(String text) {
		System.out.println("[game services] " + text);
	}

	private void show(final String title, final String text) {
		say(title + ": " + text.replace('\n', ' '));
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				final JDialog dialog = new JOptionPane(text, JOptionPane.INFORMATION_MESSAGE).createDialog(title);
				dialog.setModal(false);
				// OK only hides the dialog: dispose it then, or it keeps Swing, and so the program, alive after Quit
				dialog.addComponentListener(new ComponentAdapter() {
					@Override
					public void componentHidden(ComponentEvent event) {
						dialog.dispose();
					}
				});
				dialog.setVisible(true);
			}
		});
	}
}
