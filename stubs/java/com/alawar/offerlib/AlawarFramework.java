package com.alawar.offerlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.alawar.offerlib.model.AlawarAnchor;
import com.alawar.offerlib.model.AlawarCompletedOffer;
import com.alawar.offerlib.model.AlawarSession;
import com.alawar.offerlib.model.AlawarTier;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the offer framework SDK com.alawar.offerlib (not served by any registry): the calls
 * the project makes. A session starts for the app id given in onCreate. An interstitial shows, on
 * that activity, a plain placeholder of one offer for its anchor (reward tier "1"); taking the
 * offer completes it and the anchor. The registered observers hear each step.
 */
public final class AlawarFramework {

	private static final String TAG = "AlawarFramework";
	private static final AlawarFramework INSTANCE = new AlawarFramework();

	private final List<AlawarObserver> mObservers = new ArrayList<AlawarObserver>();
	private final List<String> mCached = new ArrayList<String>();
	private Activity mActivity;
	private String mAppId;

	private AlawarFramework() {
	}

	public static AlawarFramework sharedFramework() {
		return INSTANCE;
	}

	public void onCreate(Activity activity, String appId, String appKey) {
		mActivity = activity;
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

	public void showInterstitial(final String anchorId) {
		Log.i(TAG, "showInterstitial " + anchorId + " cached=" + mCached.remove(anchorId));
		final AlawarAnchor anchor = new AlawarAnchor(anchorId);
		new AlertDialog.Builder(mActivity).setMessage("Offer for " + anchorId)
				.setPositiveButton("Get offer", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						for (AlawarObserver observer : new ArrayList<AlawarObserver>(mObservers)) {
							observer.onOfferCompleted(new AlawarCompletedOffer(anchorId, new AlawarTier("1", "1 reward")));
							observer.onAnchorCompleted(anchorId, anchor);
						}
					}
				}).show();
		for (AlawarObserver observer : new ArrayList<AlawarObserver>(mObservers)) {
			observer.onAnchorShown(anchorId, anchor);
		}
	}
}
