/*
 * Wraps AdMob interstitial ads for the game activity, keyed by ad unit id. init reads the debug
 * and show_toasts flags from the configuration node. These flags must be set before any ad is
 * cached, because createRequest and AdmobHashMap.put read them when each ad is built.
 * cacheInterstitial creates or reloads an InterstitialAd on the main thread, and showInterstitial
 * later shows the one stored under the same unit id.
 */
package com.telvinix.admob;

import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.MASTAdView.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.telvinix.TelvinixException;
import com.telvinix.tools.IGameActivity;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.tools.TelvinixWrapper;

import java.util.HashMap;
import java.util.Locale;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class AdmobWrapper extends TelvinixWrapper {
	private static final String ADMOB_DEBUG_MODE = "debug";
	private static final String ADMOB_SHOW_TOASTS = "show_toasts";
	private static final String TAG = "TelvinixAdmobWrapper";

	private boolean mShowToasts = false;
	private boolean mDebug = false;


	/**
	 * Reports each ad event as a short toast; it is attached only when show_toasts is true.
	 */
	private class AdmobAdListener extends AdListener {
		private void showToast(final String message) {
			// The toast is posted through the game callback so that it is built on the main
			// thread.
			getGameActivity().getCallback().postToMainThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getGameActivity().getActivity(), message, Toast.LENGTH_SHORT).show();
				}
			});
		}

		@Override
		public void onAdClosed() {
			showToast("onAdClosed()");
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			String errorDescription = "";
			// Codes outside the four cases leave the description empty, so the toast reads
			// "onAdFailedToLoad()"; ERROR_CODE_NO_FILL gives "onAdFailedToLoad(No fill)".
			switch (errorCode) {
			case AdRequest.ERROR_CODE_INTERNAL_ERROR:
				errorDescription = "Internal error";
				break;
			case AdRequest.ERROR_CODE_INVALID_REQUEST:
				errorDescription = "Invalid request";
				break;
			case AdRequest.ERROR_CODE_NETWORK_ERROR:
				errorDescription = "Network Error";
				break;
			case AdRequest.ERROR_CODE_NO_FILL:
				errorDescription = "No fill";
				break;
			}
			showToast(String.format("onAdFailedToLoad(%s)", errorDescription));
		}

		@Override
		public void onAdLeftApplication() {
			showToast("onAdLeftApplication()");
		}

		@Override
		public void onAdLoaded() {
			showToast("onAdLoaded()");
		}

		@Override
		public void onAdOpened() {
			showToast("onAdOpened()");
		}

	}

	/**
	 * Maps each ad unit id to its InterstitialAd; the one-argument put builds and configures the
	 * ad and starts it loading before storing it.
	 */
	private class AdmobHashMap extends HashMap<String, InterstitialAd> {
		private static final long serialVersionUID = 1L;

		public void put(String unitId) {
			InterstitialAd ad = new InterstitialAd(getGameActivity().getActivity());
			ad.setAdUnitId(unitId);
			ad.loadAd(createRequest());

			if (mShowToasts) {
				ad.setAdListener(new AdmobAdListener());
			}

			super.put(unitId, ad);
		}
	}

	/**
	 * Read and written only inside runnables posted to the main thread, except for the presence
	 * check in showInterstitial.
	 */
	private AdmobHashMap mInterstitialMap = new AdmobHashMap();

	public void cacheInterstitial(String resId) {
		Log.v(TAG, "Caching " + resId);

		// resId names a string resource; the resolved ad unit id is the map key.
		final String id = getStringResource(resId);

		getGameActivity().getCallback().postToMainThread(new Runnable() {
			@Override
			public void run() {
				// The first call for an id creates and loads the ad; later calls reload the
				// existing ad with a fresh request instead of replacing it.
				if (mInterstitialMap.get(id) == null) {
					mInterstitialMap.put(id);
				} else {
					mInterstitialMap.get(id).loadAd(createRequest());
				}
			}
		});
	}

	public AdmobWrapper(IGameActivity gameActivity, TelvinixTools telvinixTools) {
		super(gameActivity, telvinixTools);
	}

	private AdRequest createRequest() {
		AdRequest.Builder builder = new AdRequest.Builder();

		// In debug mode, both the emulator and this device are registered as test devices; the
		// device id is the MD5 of ANDROID_ID in upper case.
		if (mDebug) {
			final String androidId = Settings.Secure.getString(getGameActivity().getActivity().getContentResolver(),
					Settings.Secure.ANDROID_ID);
			final String deviceId = Utils.md5(androidId).toUpperCase(Locale.US);
			builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
			builder.addTestDevice(deviceId);
		}

		return builder.build();
	}

	@Override
	public void init(Node node) throws TelvinixException {
		NamedNodeMap attributes = node.getAttributes();

		// A missing attribute keeps the default false; parseBoolean yields true only for "true" in
		// any letter case, so "yes" or "1" count as false.
		if (null != attributes.getNamedItem(ADMOB_DEBUG_MODE)) {
			mDebug = Boolean.parseBoolean(attributes.getNamedItem(ADMOB_DEBUG_MODE).getNodeValue());
		}

		if (null != attributes.getNamedItem(ADMOB_SHOW_TOASTS)) {
			mShowToasts = Boolean.parseBoolean(attributes.getNamedItem(ADMOB_SHOW_TOASTS).getNodeValue());
		}
	}

	@Override
	public void load() throws TelvinixException {

	}

	public void showInterstitial(String resId) {
		final String id = getStringResource(resId);
		Log.v(TAG, "Show " + resId);

		// Without an earlier cacheInterstitial for the same resource there is no ad to show, so
		// only an error is logged.
		if (mInterstitialMap.get(id) != null) {
			getGameActivity().getCallback().postToMainThread(new Runnable() {
				@Override
				public void run() {
					mInterstitialMap.get(id).show();
				}
			});
		} else {
			Log.e("TAG", "Use cacheInterstitial method before showInterstitial");
		}
	}
}
