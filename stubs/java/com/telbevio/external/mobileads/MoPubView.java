package com.telbevio.external.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for the banner view of the MoPub ad SDK that the rewards SDK carries under its own
 * package (com.telbevio.external, no registry serves it). The MoPub ad server is not reachable from
 * this machine, so every load ends, on the main thread, in onBannerFailed with "NETWORK_NO_FILL"
 * (or "MISSING_AD_UNIT_ID" without an ad unit id).
 */
public class MoPubView extends FrameLayout {

	/** What a banner reports while it loads. */
	public interface BannerAdListener {
		void onBannerLoaded(MoPubView banner);

		void onBannerFailed(MoPubView banner, String errorCode);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private String adUnitId;
	private BannerAdListener listener;

	public MoPubView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setBannerAdListener(BannerAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		final String error = adUnitId == null ? "MISSING_AD_UNIT_ID" : "NETWORK_NO_FILL";
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onBannerFailed(MoPubView.this, error);
				}
			}
		});
	}

	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		listener = null;
		removeAllViews();
	}
}
