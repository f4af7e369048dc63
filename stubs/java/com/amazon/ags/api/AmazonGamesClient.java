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
 * clients for that activity that keep their data in memory and show their overlays on it.
 */
public final class AmazonGamesClient {

	private static final String TAG = "AmazonGames";
	private static AmazonGamesClient sClient;
	private static final WhispersyncClient sWhispersync = new WhispersyncClient();

	private final Activity mActivity;
	private final AchievementsClient mAchievements;
	private final LeaderboardsClient mLeaderboards;
	private PopUpLocation mPopUpLocation;

	private AmazonGamesClient(Activity activity) {
		mActivity = activity;
		mAchievements = new AchievementsClient(activity);
		mLeaderboards = new LeaderboardsClient(activity);
	}

	public static void initialize(Activity activity, AmazonGamesCallback callback, EnumSet<AmazonGamesFeature> features) {
		if (sClient == null || sClient.mActivity != activity) {
			sClient = new AmazonGamesClient(activity);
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
