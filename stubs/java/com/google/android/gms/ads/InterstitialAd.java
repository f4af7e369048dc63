package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Google Mobile Ads' interstitial (play-services-ads is not served here). An ad with
 * a unit id loads at once; show opens a loaded ad, which then counts as closed and must be loaded
 * again. The listener hears each step.
 */
public final class InterstitialAd {

	private String mAdUnitId;
	private AdListener mListener;
	private boolean mLoaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void loadAd(AdRequest request) {
		mLoaded = mAdUnitId != null && mAdUnitId.length() > 0;
		Log.i("Ads", "loadAd " + mAdUnitId + " " + request);
		if (mListener != null) {
			if (mLoaded) {
				mListener.onAdLoaded();
			} else {
				mListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
			}
		}
	}

	public void show() {
		if (!mLoaded) {
			return;
		}
		mLoaded = false;
		if (mListener != null) {
			mListener.onAdOpened();
			mListener.onAdClosed();
		}
	}
}
