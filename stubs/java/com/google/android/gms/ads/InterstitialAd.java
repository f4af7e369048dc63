package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for Google Mobile Ads' interstitial (play-services-ads is not served here). loadAd
 * answers later on the main thread, as the SDK does: an ad with a unit id is loaded, one without
 * fails. show opens a loaded ad as a plain placeholder; closing it ends the ad, which must be
 * loaded again. The listener hears each step.
 */
public final class InterstitialAd {

	private final Context mContext;
	private String mAdUnitId;
	private AdListener mListener;
	private boolean mLoaded;

	public InterstitialAd(Context context) {
		mContext = context;
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void loadAd(AdRequest request) {
		Log.i("Ads", "loadAd " + mAdUnitId + " " + request);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mLoaded = mAdUnitId != null && mAdUnitId.length() > 0;
				if (mListener != null && mLoaded) {
					mListener.onAdLoaded();
				} else if (mListener != null) {
					mListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
				}
			}
		});
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void show() {
		if (!mLoaded) {
			return;
		}
		mLoaded = false;
		new AlertDialog.Builder(mContext).setMessage("Ad " + mAdUnitId).setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (mListener != null) {
					mListener.onAdClosed();
				}
			}
		}).show();
		if (mListener != null) {
			mListener.onAdOpened();
		}
	}
}
