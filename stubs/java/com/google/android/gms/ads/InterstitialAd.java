package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd (play-services-ads, pre-20 API). There is no ad
 * network on this machine: a load with an ad unit id ends in onAdFailedToLoad(ERROR_CODE_NO_FILL),
 * one without in ERROR_CODE_INVALID_REQUEST, reported on the main thread. Nothing is ever loaded, so
 * show() does nothing.
 */
public final class InterstitialAd {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener listener;
	private String adUnitId;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		final int error = adUnitId == null || adUnitId.length() == 0 ? AdRequest.ERROR_CODE_INVALID_REQUEST
				: AdRequest.ERROR_CODE_NO_FILL;
		loaded = false;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdFailedToLoad(error);
				}
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded && listener != null) {
			listener.onAdOpened();
		}
	}
}
