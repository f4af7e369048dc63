package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Facebook SDK 3.x helper that ties the active session to an activity (not
 * served by any registry): while the activity is resumed, the callback hears the active session's
 * state changes.
 */
public class UiLifecycleHelper {

	private final Session.StatusCallback mCallback;
	private Session mWatched;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		mCallback = callback;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
		mWatched = Session.getActiveSession();
		if (mWatched != null && mCallback != null) {
			mWatched.addCallback(mCallback);
		}
	}

	public void onPause() {
		if (mWatched != null) {
			mWatched.removeCallback(mCallback);
			mWatched = null;
		}
	}

	public void onDestroy() {
		onPause();
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
