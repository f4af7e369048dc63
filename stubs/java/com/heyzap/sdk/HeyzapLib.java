package com.heyzap.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Heyzap SDK (not served by any registry): the static calls the project makes.
 * Each call is logged under the tag "Heyzap"; nothing is sent anywhere.
 */
public final class HeyzapLib {

	private static final String TAG = "Heyzap";

	private HeyzapLib() {
	}

	public static void load(Context context) {
		load(context, true);
	}

	public static void load(Context context, boolean promptForPublisherRegistration) {
		Log.i(TAG, "load prompt=" + promptForPublisherRegistration);
	}

	public static void checkin(Context context) {
		Log.i(TAG, "checkin");
	}

	public static void checkin(Context context, String message) {
		Log.i(TAG, "checkin " + message);
	}
}
