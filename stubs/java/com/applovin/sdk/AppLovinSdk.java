package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AppLovin ads SDK (not served by any registry): its start call.
 */
public final class AppLovinSdk {

	private AppLovinSdk() {
	}

	public static void initializeSdk(Context context) {
		Log.i("AppLovin", "initializeSdk");
	}
}
