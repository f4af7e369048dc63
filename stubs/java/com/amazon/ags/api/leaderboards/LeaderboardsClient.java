package com.amazon.ags.api.leaderboards;

import android.app.Activity;
import android.app.AlertDialog;

import com.amazon.ags.api.AGResponseHandle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Amazon GameCircle's leaderboards (not served by any registry): the best score of
 * each leaderboard, kept in memory
 * and shown as plain text by the overlay.
 */
public final class LeaderboardsClient {

	private final Activity mActivity;
	private final Map<String, Long> mBest = new HashMap<String, Long>();

	public LeaderboardsClient(Activity activity) {
		mActivity = activity;
	}

	public void showLeaderboardsOverlay() {
		new AlertDialog.Builder(mActivity).setTitle("Leaderboards").setMessage(mBest.toString()).show();
	}

	public AGResponseHandle<SubmitScoreResponse> submitScore(String key, long score) {
		if (key == null) {
			return new AGResponseHandle<SubmitScoreResponse>(new SubmitScoreResponse(true));
		}
		Long best = mBest.get(key);
		if (best == null || score > best) {
			mBest.put(key, score);
		}
		return new AGResponseHandle<SubmitScoreResponse>(new SubmitScoreResponse(false));
	}
}
