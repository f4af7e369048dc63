/*
 * Fetches an external HTML ad on a background thread, then shows its markup in a WebView on the
 * main thread and tracks how long it stays on screen. load reports the outcome to the
 * AdLoadListener: onAdLoaded when markup came back, onAdFailed otherwise. show, resume, hide and
 * pause open and close stretches on screen. Each closed stretch is added to a running total, and
 * the VisibilityListener, when set, is told at each start and end. The header values are stored by
 * the fetch thread and read back through the getters.
 */
package com.telbevio.sdk.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.telbevio.sdk.AdInfo;
import com.telbevio.sdk.AdLoadListener;
import com.telbevio.sdk.AdView;
import com.telbevio.sdk.SdkUtils;
import com.telbevio.sdk.VisibilityListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An external HTML ad in a FlyerCard. load fetches the ad's markup off the main thread; the
 * answer's headers name the ad (X-Creativeid), its type (X-Adtype), placement (X-Placement) and
 * advertiser (X-Advertiser). A failed fetch or an answer without markup is no ad.
 */
public class Banner extends FrameLayout implements AdView {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final WebView webView;
	private VisibilityListener visibilityListener;
	private String adId;
	private String adType;
	private String placement;
	private String advertiser;
	private long visibleTime;
	/**
	 * Uptime at which the current stretch on screen began, or -1 when none is open; the sign
	 * checks keep a stretch from being opened or closed twice.
	 */
	private long visibleSince = -1;

	public Banner(Context context) {
		super(context);
		webView = new WebView(context);
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setVisibility(GONE);
	}

	/**
	 * A banner for the ad, added to the card as its last child.
	 */
	public static AdView create(Context context, FlyerCard card, AdInfo adInfo) {
		Banner banner = new Banner(context);
		card.addView(banner);
		return banner;
	}

	@Override
	public void load(final String url, final AdLoadListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String html = null;
				HttpURLConnection connection = null;
				try {
					connection = (HttpURLConnection) new URL(url).openConnection();
					// Any status other than 200 leaves html null, and the main-thread step then
					// reports a failure.
					if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream in = connection.getInputStream();
						try {
							html = SdkUtils.readStreamToString(in);
						} finally {
							in.close();
						}
						adId = connection.getHeaderField("X-Creativeid");
						adType = connection.getHeaderField("X-Adtype");
						placement = connection.getHeaderField("X-Placement");
						advertiser = connection.getHeaderField("X-Advertiser");
					}
				} catch (IOException e) {
					Log.d("Banner", "ad not loaded from " + url + ": " + e);
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
				final String markup = html;
				// The WebView and the listener are used only on the main thread, through this
				// handler.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (markup == null || markup.length() == 0) {
							listener.onAdFailed(Banner.this);
						} else {
							webView.loadDataWithBaseURL(url, markup, "text/html", "UTF-8", null);
							listener.onAdLoaded(Banner.this);
						}
					}
				});
			}
		}).start();
	}

	@Override
	public void setOnVisibilityListener(VisibilityListener listener) {
		visibilityListener = listener;
	}

	@Override
	public void show() {
		setVisibility(VISIBLE);
		startVisible();
	}

	@Override
	public void pause() {
		stopVisible();
		webView.onPause();
	}

	@Override
	public void resume() {
		webView.onResume();
		// Only a banner that is still shown reopens its stretch; a hidden banner stays uncounted.
		if (getVisibility() == VISIBLE) {
			startVisible();
		}
	}

	@Override
	public void hide() {
		setVisibility(GONE);
		stopVisible();
	}

	@Override
	public void destroy() {
		// Drops a load result that is posted but not yet run, so it never reaches the destroyed
		// WebView.
		handler.removeCallbacksAndMessages(null);
		removeView(webView);
		webView.destroy();
	}

	private void startVisible() {
		if (visibleSince < 0) {
			visibleSince = SystemClock.uptimeMillis();
			if (visibilityListener != null) {
				visibilityListener.onVisibilityChanged(this, true);
			}
		}
	}

	/**
	 * Ends a stretch on screen; the listener reports it.
	 */
	private void stopVisible() {
		if (visibleSince >= 0) {
			// For example, shown at uptime 5000 and hidden at 7500 adds 2500 ms; a later show and
			// hide adds its own span to the same total.
			visibleTime += SystemClock.uptimeMillis() - visibleSince;
			visibleSince = -1;
			if (visibilityListener != null) {
				visibilityListener.onVisibilityChanged(this, false);
			}
		}
	}

	@Override
	public String getAdId() {
		return adId;
	}

	@Override
	public String getAdType() {
		return adType;
	}

	@Override
	public String getPlacement() {
		return placement;
	}

	@Override
	public long getVisibleTime() {
		// Adds the open stretch so far, so the value grows while the ad is shown, without waiting
		// for hide or pause.
		return visibleTime + (visibleSince >= 0 ? SystemClock.uptimeMillis() - visibleSince : 0);
	}

	@Override
	public String getAdvertiser() {
		return advertiser;
	}
}
