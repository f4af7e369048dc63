package com.amazon.ags.api.leaderboards;

import android.util.Log;

import com.amazon.ags.api.AGResponseHandle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Amazon GameCircle's leaderboards (not served by any registry): the best score of
 * each leaderboard, kept in memory.
 */
public final class LeaderboardsClient {

	private final Map<String, Long> mBest = new HashMap<String, Long>();

	public void showLeaderboardsOverlay() {
		Log.i("AmazonGames", "leaderboards " + mBest);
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
