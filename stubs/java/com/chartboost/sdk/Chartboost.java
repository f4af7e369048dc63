package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Chartboost ads SDK (not served by any registry): the calls the project makes.
 * A session is only recorded; an interstitial is shown until the back key closes it.
 */
public final class Chartboost {

	private static final String TAG = "Chartboost";
	private static final Chartboost INSTANCE = new Chartboost();

	private String mAppId;
	private boolean mSession;
	private String mShownLocation;

	private Chartboost() {
	}

	public static Chartboost sharedChartboost() {
		return INSTANCE;
	}

	public void onCreate(Activity activity, String appId, String appSignature, Object delegate) {
		mAppId = appId;
		Log.i(TAG, "onCreate " + appId);
	}

	public void startSession() {
		mSession = mAppId != null;
		Log.i(TAG, "startSession " + mSession);
	}

	public void onStart(Activity activity) {
		Log.i(TAG, "onStart");
	}

	public void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}

	public void showInterstitial(String location) {
		mShownLocation = location;
		Log.i(TAG, "showInterstitial " + location);
	}

	/**
	 * Closes a shown interstitial; true when there was one.
	 */
	public boolean onBackPressed() {
		boolean shown = mShownLocation != null;
		mShownLocation = null;
		return shown;
	}
}
