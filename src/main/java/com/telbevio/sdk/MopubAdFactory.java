/*
 * Wraps a MoPub banner in a FrameLayout that implements AdView, so a FlyerCard can load, show,
 * hide and time it like its other ads. create adds the wrapper to the card hidden; load sets the
 * ad unit and passes banner success or failure to the AdLoadListener; show makes it visible and
 * starts timing. Visible time adds up across pause and resume pairs, with visibleSince marking the
 * open interval.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.os.SystemClock;
import android.widget.FrameLayout;

import com.telbevio.external.mobileads.MoPubView;
import com.telbevio.sdk.ui.FlyerCard;

/**
 * Makes the AdView of an ad that the MoPub network serves: a MoPubView (of the ad SDK carried in
 * com.telbevio.external) for the ad unit, added to the card as its last child.
 */
public final class MopubAdFactory {

	private MopubAdFactory() {
	}

	public static AdView create(Context context, String adUnitId, FlyerCard card, AdInfo adInfo) {
		MopubAd ad = new MopubAd(context, adUnitId);
		card.addView(ad);
		return ad;
	}

	/**
	 * A MoPub banner as an AdView: its id is the ad unit, its type "mopub".
	 */
	private static final class MopubAd extends FrameLayout implements AdView, MoPubView.BannerAdListener {

		private final MoPubView view;
		private final String adUnitId;
		/**
		 * Set by load; the banner callbacks use it, so load must run before any banner event.
		 */
		private AdLoadListener loadListener;
		private VisibilityListener visibilityListener;
		private long visibleTime;
		/**
		 * Uptime in milliseconds at which the current visible interval began, or -1 while none is
		 * open.
		 */
		private long visibleSince = -1;

		MopubAd(Context context, String adUnitId) {
			super(context);
			this.adUnitId = adUnitId;
			view = new MoPubView(context);
			addView(view);
			// Starts hidden, so resume counts no time until show makes it visible.
			setVisibility(GONE);
		}

		@Override
		public void load(String url, AdLoadListener listener) {
			loadListener = listener;
			view.setAdUnitId(adUnitId);
			view.setBannerAdListener(this);
			view.loadAd();
		}

		@Override
		public void onBannerLoaded(MoPubView banner) {
			loadListener.onAdLoaded(this);
		}

		@Override
		public void onBannerFailed(MoPubView banner, String errorCode) {
			loadListener.onAdFailed(this);
		}

		@Override
		public void setOnVisibilityListener(VisibilityListener listener) {
			visibilityListener = listener;
		}

		@Override
		public void show() {
			setVisibility(VISIBLE);
			resume();
		}

		@Override
		public void pause() {
			// Closes an open interval only: visible from 1000 to 4000 ms adds 3000 to visibleTime,
			// a second pause adds nothing and the listener hears of it once.
			if (visibleSince >= 0) {
				visibleTime += SystemClock.uptimeMillis() - visibleSince;
				visibleSince = -1;
				if (visibilityListener != null) {
					visibilityListener.onVisibilityChanged(this, false);
				}
			}
		}

		@Override
		public void resume() {
			// Opens an interval only if none is open and the view is visible, so a resume while
			// hidden or already counting changes nothing.
			if (visibleSince < 0 && getVisibility() == VISIBLE) {
				visibleSince = SystemClock.uptimeMillis();
				if (visibilityListener != null) {
					visibilityListener.onVisibilityChanged(this, true);
				}
			}
		}

		@Override
		public void hide() {
			// Pausing first banks the open interval; once GONE, resume cannot reopen it.
			pause();
			setVisibility(GONE);
		}

		@Override
		public void destroy() {
			view.destroy();
		}

		@Override
		public String getAdId() {
			return adUnitId;
		}

		@Override
		public String getAdType() {
			return "mopub";
		}

		@Override
		public String getPlacement() {
			return null;
		}

		@Override
		public long getVisibleTime() {
			// Includes the interval still open: with 3000 ms banked and visibility since 5000, at
			// uptime 6500 this gives 4500.
			return visibleTime + (visibleSince >= 0 ? SystemClock.uptimeMillis() - visibleSince : 0);
		}

		@Override
		public String getAdvertiser() {
			return null;
		}
	}
}
