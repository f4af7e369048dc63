package com.amazon.ags.api.achievements;

import android.app.Activity;
import android.app.AlertDialog;

import com.amazon.ags.api.AGResponseHandle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Amazon GameCircle's achievements (not served by any registry): the progress of each
 * achievement, in percent, kept in memory
 * and shown as plain text by the overlay.
 */
public final class AchievementsClient {

	private final Activity mActivity;
	private final Map<String, Float> mProgress = new HashMap<String, Float>();

	public AchievementsClient(Activity activity) {
		mActivity = activity;
	}

	public void showAchievementsOverlay() {
		new AlertDialog.Builder(mActivity).setTitle("Achievements").setMessage(mProgress.toString()).show();
	}

	public AGResponseHandle<UpdateProgressResponse> updateProgress(String key, float percent) {
		boolean error = key == null || percent < 0 || percent > 100;
		if (!error) {
			mProgress.put(key, percent);
		}
		return new AGResponseHandle<UpdateProgressResponse>(new UpdateProgressResponse(error));
	}
}
