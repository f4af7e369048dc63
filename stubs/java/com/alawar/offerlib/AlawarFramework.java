package com.alawar.offerlib;

import android.app.Activity;
import android.util.Log;

import com.alawar.offerlib.model.AlawarAnchor;
import com.alawar.offerlib.model.AlawarSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the offer framework SDK com.alawar.offerlib (not served by any registry): the calls
 * the project makes. A session starts for the app id given in onCreate; a shown interstitial is
 * told to the registered observers.
 */
public final class AlawarFramework {

	private static final String TAG = "AlawarFramework";
	private static final AlawarFramework INSTANCE = new AlawarFramework();

	private final List<AlawarObserver> mObservers = new ArrayList<AlawarObserver>();
	private final List<String> mCached = new ArrayList<String>();
	private String mAppId;

	private AlawarFramework() {
	}

	public static AlawarFramework sharedFramework() {
		return INSTANCE;
	}

	public void onCreate(Activity activity, String appId, String appKey) {
		mAppId = appId;
	}

	public void onDestroy(Activity activity) {
		mAppId = null;
	}

	public void onStart(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void registerObserver(AlawarObserver observer) {
		if (!mObservers.contains(observer)) {
			mObservers.add(observer);
		}
	}

	public void unregisterObserver(AlawarObserver observer) {
		mObservers.remove(observer);
	}

	public void startSession() {
		if (mAppId == null) {
			for (AlawarObserver observer : new ArrayList<AlawarObserver>(mObservers)) {
				observer.onError(new AlawarException("No app id"));
			}
			return;
		}
		Log.i(TAG, "session started for " + mAppId);
		for (AlawarObserver observer : new ArrayList<AlawarObserver>(mObservers)) {
			observer.onSessionStarted(new AlawarSession(mAppId));
		}
	}

	public void cacheInterstitial(String anchorId) {
		if (!mCached.contains(anchorId)) {
			mCached.add(anchorId);
		}
	}

	public void showInterstitial(String anchorId) {
		Log.i(TAG, "showInterstitial " + anchorId + " cached=" + mCached.remove(anchorId));
		for (AlawarObserver observer : new ArrayList<AlawarObserver>(mObservers)) {
			observer.onAnchorShown(anchorId, new AlawarAnchor(anchorId));
		}
	}
}
