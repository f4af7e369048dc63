/*
 * Connects the game activity's lifecycle to the shared AlawarFramework instance and acts as its
 * observer. load reads the app id and key from string resources and must run before onCreate,
 * which hands them to the framework. onStart registers this wrapper as observer and starts a
 * session, and onStop undoes the registration. Completed offers are turned into an amount and
 * passed to native code through onOfferComplete; the other callbacks only log.
 */
package com.telvinix.alawarservices;

import android.app.Activity;
import android.os.Bundle;

import com.alawar.offerlib.AlawarException;
import com.alawar.offerlib.AlawarFramework;
import com.alawar.offerlib.AlawarObserver;
import com.alawar.offerlib.model.AlawarAnchor;
import com.alawar.offerlib.model.AlawarCompletedOffer;
import com.alawar.offerlib.model.AlawarSession;
import com.telvinix.PostCallback;
import com.telvinix.TelvinixException;
import com.telvinix.Utils;
import com.telvinix.diag.Log;
import com.telvinix.tools.IGameActivity;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.tools.TelvinixWrapper;

import org.w3c.dom.Node;

public class AlawarFrameworkWrapper extends TelvinixWrapper implements AlawarObserver {
	private static final String ALAWAR_FRAMEWORK_APP_ID = "alawar_framework_app_id";
	private static final String ALAWAR_FRAMEWORK_APP_KEY = "alawar_framework_app_key";
	private static final String TAG = "TelvinixAlawarFrameworkWrapper";

	private Activity mActivity;
	private String mAppId;

	private String mAppKey;

	private PostCallback mPostCallback;

	public AlawarFrameworkWrapper(IGameActivity gameActivity, TelvinixTools telvinixTools) {
		super(gameActivity, telvinixTools);
		// The activity and callback are captured once here and reused by every lifecycle and ad
		// call.
		mActivity = gameActivity.getActivity();
		mPostCallback = gameActivity.getCallback();
	}

	public void cacheInterstitial(final String anchorId) {
		// Interstitial calls into the framework are posted to the main thread, as are those in
		// showInterstitial.
		mPostCallback.postToMainThread(new Runnable() {
			@Override
			public void run() {
				AlawarFramework.sharedFramework().cacheInterstitial(anchorId);
			}
		});
	}

	/**
	 * Settings come from string resources in load, so the configuration node is not read.
	 */
	@Override
	public void init(Node node) throws TelvinixException {

	}

	@Override
	public void load() throws TelvinixException {
		mAppId = Utils.getStringResource(mActivity, ALAWAR_FRAMEWORK_APP_ID);
		mAppKey = Utils.getStringResource(mActivity, ALAWAR_FRAMEWORK_APP_KEY);

		// An empty id or key makes loading fail with a TelvinixException instead of passing blank
		// values on to onCreate.
		if (0 == mAppId.length() || 0 == mAppKey.length()) {
			throw new TelvinixException();
		}
	}

	@Override
	public void onAnchorCompleted(String anchorId, AlawarAnchor anchor) {
		if (null != anchorId) {
			com.telvinix.diag.Log.d(TAG, "Anchor " + anchorId + " has been completed");
		}
	}

	@Override
	public void onAnchorShown(String anchorId, AlawarAnchor anchor) {
		if (null != anchorId) {
			com.telvinix.diag.Log.d(TAG, "Anchor " + anchorId + " has been shown");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the values set in load; if load did not run, they are still null here.
		AlawarFramework.sharedFramework().onCreate(mActivity, mAppId, mAppKey);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AlawarFramework.sharedFramework().onDestroy(mActivity);
	}

	@Override
	public void onError(AlawarException exception) {
		if (null != exception) {
			com.telvinix.diag.Log.d(TAG, "Exception has happend: " + exception.getMessage());
			exception.printStackTrace();
		} else {
			com.telvinix.diag.Log.e(TAG, "Exception has happend: " + "UNKNOWN EXCEPTION");
		}
	}

	@Override
	public boolean onOfferCompleted(AlawarCompletedOffer offer) {
		boolean success;

		if (null != offer) {
			com.telvinix.diag.Log.d(TAG, "Anchor " + offer.getId() + " has been completed.");
			if (null != offer.getTier()) {
				com.telvinix.diag.Log.d(TAG, "Anchor " + offer.getId() + " has been completed. Tier id is: "
						+ offer.getTier().getId() + ". Tier title is: " + offer.getTier().getTitle());
			}

			// Amount defaults to 1 when the tier id is missing or not a number
			int amount = 1;
			try {
				// Tier id "5" gives amount 5. "gold" throws NumberFormatException and a null tier
				// throws NullPointerException; both are caught here, so the amount stays 1.
				amount = Integer.parseInt(offer.getTier().getId());
			} catch (Exception e) {
				com.telvinix.diag.Log.w(TAG, "Can't convert tierId to int, " + "considered amount as 1");
			}
			// Reports the offer id and amount to native code together with the shared tools
			// object.
			onOfferComplete(offer.getId(), amount, getTelvinixTools());

			success = true;
		} else {
			com.telvinix.diag.Log.e(TAG, "Offer is null!");
			// A null offer is not forwarded, and false is returned.
			success = false;
		}

		return success;
	}

	@Override
	public void onSessionStarted(AlawarSession session) {
		if (null != session) {
			com.telvinix.diag.Log.d(TAG, "Session is started. Session: " + session.toString());
		} else {
			com.telvinix.diag.Log.e(TAG, "Session is NULL");
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		AlawarFramework.sharedFramework().onStart(mActivity);
		// Registration comes before startSession, so this observer is in place by the time the
		// session starts.
		AlawarFramework.sharedFramework().registerObserver(this);

		startSession();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Reverses onStart: the observer is removed before the framework is stopped.
		AlawarFramework.sharedFramework().unregisterObserver(this);
		AlawarFramework.sharedFramework().onStop(mActivity);
	}

	public void showInterstitial(final String anchorId) {
		mPostCallback.postToMainThread(new Runnable() {
			@Override
			public void run() {
				AlawarFramework.sharedFramework().showInterstitial(anchorId);
			}
		});
	}

	private void startSession() {
		AlawarFramework.sharedFramework().startSession();
	}

	/**
	 * Implemented in native code; called once for each non-null completed offer.
	 */
	private static native void onOfferComplete(String offerId, int amount, TelvinixTools telvinixTools);
}
