package com.chartboost.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

/**
 * Stand-in for the Chartboost ads SDK (not served by any registry): the calls the project makes.
 * A session starts for the app id given in onCreate; an interstitial shows a plain placeholder on
 * that activity until the back key closes it.
 */
public final class Chartboost {

	private static final String TAG = "Chartboost";
	private static final Chartboost INSTANCE = new Chartboost();

	private Activity mActivity;
	private String mAppId;
	private AlertDialog mShown;

	private Chartboost() {
	}

	public static Chartboost sharedChartboost() {
		return INSTANCE;
	}

	public void onCreate(Activity activity, String appId, String appSignature, Object delegate) {
		mActivity = activity;
		mAppId = appId;
	}

	public void startSession() {
		Log.i(TAG, "startSession " + mAppId);
	}

	public void onStart(Activity activity) {
		Log.i(TAG, "onStart");
	}

	public void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}

	public void showInterstitial(String location) {
		Log.i(TAG, "showInterstitial " + location);
		mShown = new AlertDialog.Builder(mActivity).setMessage("Chartboost ad: " + location).show();
	}

	/**
	 * Closes a shown interstitial; true when there was one.
	 */
	public boolean onBackPressed() {
		if (mShown == null || !mShown.isShowing()) {
			return false;
		}
		mShown.dismiss();
		mShown = null;
		return true;
	}
}
