/*
 * Declares the platform calls the game makes through one handler: ads, GPGS sign-in, scores and
 * achievements, and handing over a saved screenshot with a signature.
 */
package de.weltenia.sgecko.SGHelpers;

import java.io.File;
import java.io.IOException;

public interface IReqHandler {

    void showAd(boolean show);

    void showFullAd();

    void loginGPGS();

    void submitScoreGPGS(int score);

    boolean getSignedInGPGS();

    void getLeaderboardGPGS();

    void unlockAchievementGPGS(String achievementId);

    void incrementAchievementGPGS(String achievementId);

    void getAchievementsGPGS();

    void designateScreenshot(File file, String signature)throws IOException;
}
