package com.amazon.ags.api;

import android.app.Activity;
import android.util.Log;

import com.amazon.ags.api.achievements.AchievementsClient;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.amazon.ags.api.overlay.PopUpLocation;
import com.amazon.ags.api.whispersync.WhispersyncClient;

import java.util.EnumSet;

/**
 * Stand-in for Amazon GameCircle's client (not served by any registry). The service on this
 * machine is the stand-in itself: initialize makes it ready at once for the features asked, with
 * clients that keep their data in memory.
 */
public final class AmazonGamesClient {

	private static final String TAG = "AmazonGames";
	private static AmazonGamesClient sClient;
	private static final WhispersyncClient sWhispersync = new WhispersyncClient();

	private final AchievementsClient mAchievements = new AchievementsClient();
	private final LeaderboardsClient mLeaderboards = new LeaderboardsClient();
	private PopUpLocation mPopUpLocation;

	private AmazonGamesClient() {
	}

	public static void initialize(Activity activity, AmazonGamesCallback callback, EnumSet<AmazonGamesFeature> features) {
		if (sClient == null) {
			sClient = new AmazonGamesClient();
		}
		Log.i(TAG, "initialize " + features);
		callback.onServiceReady(sClient);
	}

	public static void release() {
		Log.i(TAG, "release");
	}

	public static void shutdown() {
		sClient = null;
	}

	public static WhispersyncClient getWhispersyncClient() {
		return sWhispersync;
	}

	public AchievementsClient getAchievementsClient() {
		return mAchievements;
	}

	public LeaderboardsClient getLeaderboardsClient() {
		return mLeaderboards;
	}

	public void setPopUpLocation(PopUpLocation location) {
		mPopUpLocation = location;
	}
}
