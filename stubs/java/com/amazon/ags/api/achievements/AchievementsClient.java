package com.amazon.ags.api.achievements;

import android.util.Log;

import com.amazon.ags.api.AGResponseHandle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Amazon GameCircle's achievements (not served by any registry): the progress of each
 * achievement, in percent, kept in memory.
 */
public final class AchievementsClient {

	private final Map<String, Float> mProgress = new HashMap<String, Float>();

	public void showAchievementsOverlay() {
		Log.i("AmazonGames", "achievements " + mProgress);
	}

	public AGResponseHandle<UpdateProgressResponse> updateProgress(String key, float percent) {
		boolean error = key == null || percent < 0 || percent > 100;
		if (!error) {
			mProgress.put(key, percent);
		}
		return new AGResponseHandle<UpdateProgressResponse>(new UpdateProgressResponse(error));
	}
}
