/*
 * Ad card that flips between a progress bar, flyer cards and external ad views, driven by messages
 * to its own Handler. load and showPromo post a load message: 11 for a flyer or 12 for a promo.
 * Those handlers show the progress bar and send a request whose callback gets this card and the
 * handler. Messages 13 and 15 create, load and insert an external ad, 14 shows a flyer card, and
 * 16 hides the card. The progress bar is added as child 0 in init and is looked up at that index,
 * and the setVisibility override copies every visibility change to the optional parent view.
 */
package com.telbevio.sdk.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import com.telbevio.sdk.AdInfo;
import com.telbevio.sdk.AdLoadListener;
import com.telbevio.sdk.AdParam;
import com.telbevio.sdk.AdSession;
import com.telbevio.sdk.AdView;
import com.telbevio.sdk.CardData;
import com.telbevio.sdk.EventBatch;
import com.telbevio.sdk.FloatingAdRequest;
import com.telbevio.sdk.FlyerCardLoadCallback;
import com.telbevio.sdk.GadRequest;
import com.telbevio.sdk.ImpressionEvent;
import com.telbevio.sdk.ImpressionListener;
import com.telbevio.sdk.MopubAdFactory;
import com.telbevio.sdk.PromoLoadCallback;
import com.telbevio.sdk.RequestManager;
import com.telbevio.sdk.SdkUtils;
import com.telbevio.sdk.VisibilityListener;
import com.telbevio.sdk.ZeeApplication;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Ad widget. Reacts on different data from server, received on load.
 */
public class FlyerCard extends ViewFlipper implements Handler.Callback {
	/**
	 * External ad being loaded or shown. It stays null until message 13 sets it, so pauseAd,
	 * resumeAd, hideAd and message 15 need a message 13 first.
	 */
	private AdView currentAd;
	private LayoutInflater layoutInflater;
	private ViewGroup parentView;
	/**
	 * Set by showPromo and cleared by load. While it is true, sendLoadMessage posts the hide
	 * message 16 instead of a flyer load.
	 */
	private boolean promoMode;
	/**
	 * Session from the application singleton, read for the ads, promo, forced-flyer and
	 * advertiser-report flags.
	 */
	private AdSession createAd;
	/**
	 * Created in init with this card as its callback, so every posted message runs in
	 * handleMessage on the thread that built the view.
	 */
	private Handler handler;

	public FlyerCard(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FlyerCard(Context context) {
		super(context);
		init();
	}

	public FlyerCard(Context context, ViewGroup parent) {
		super(context);
		init();
		// The parent's visibility follows this card from here on, through the setVisibility
		// override and the explicit calls in load and showPromo.
		parentView = parent;
	}

	/**
	 * Picks the ad implementation from the ad URL's host. A malformed URL is only logged, and the
	 * method returns null.
	 */
	private AdView createAdFor(AdInfo adInfo) {
		AdView result = null;
		try {
			URL url = new URL(adInfo.getUrl());
			if (url.getHost().equals("ads.mopub.com")) {
				String query = url.getQuery();
				// For the query "x=1&id=abc" the loop stops at "id=abc" and takes "abc" as the
				// key. With no id parameter, adKey stays null and is passed on as null.
				String[] params = query.split("&");
				String adKey = null;
				for (String string : params) {
					if (string.startsWith("id=")) {
						adKey = string.substring(3);
						break;
					}
				}
				result = MopubAdFactory.create(getContext(), adKey, this, adInfo);

			} else {
				// Any other host gets a Banner bound to this card.
				result = Banner.create(getContext(), this, adInfo);
			}
		} catch (MalformedURLException e) {
			Log.d("FlyerCard", "Wrong Ad URL was passed:" + adInfo.getUrl());
		}
		return result;
	}

	private void init() {
		createAd = ZeeApplication.getInstance().getAdSession();
		handler = new Handler(this);
		layoutInflater = LayoutInflater.from(getContext());
		Context context = layoutInflater.getContext();
		// The progress bar is inflated without a parent, centered with wrap-content size, hidden,
		// and placed at index 0, where showProgress and message 16 expect it.
		ProgressBar progress = (ProgressBar) layoutInflater.inflate(SdkUtils
				.getLayoutResource(context, "progress"), null, false);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		progress.setLayoutParams(params);
		progress.setVisibility(View.INVISIBLE);
		addView(progress, 0);
	}

	/**
	 * Pauses the current external ad.
	 */
	public static void pauseAd(FlyerCard card) {
		card.currentAd.pause();
	}

	/**
	 * Sends a flyer load message, or a hide message when ads are off or the
	 * card is in promo mode.
	 */
	public static void sendLoadMessage(FlyerCard card, Handler handler) {
		handler.sendEmptyMessage((card.createAd.isAdsEnabled() && !card.promoMode) ? 11 : 16);
	}

	/**
	 * Reports impression for external ad passed as parameter, FlyerCard is
	 * passed to the listener of the report.
	 */
	public static void reportImpression(FlyerCard card, AdView adView) {
		ImpressionEvent impressionEvent = new ImpressionEvent(adView.getAdId(),
				adView.getAdType());
		impressionEvent.setPlacement(adView.getPlacement());
		// Milliseconds are rounded to whole seconds: 2499 ms gives 2 and 2500 ms gives 3.
		impressionEvent.setVisibleSeconds(Math.round(adView.getVisibleTime() / 1000.0));
		impressionEvent.setAdView(adView);
		EventBatch eventBatch = new EventBatch();
		eventBatch.add(impressionEvent);
		// The advertiser parameter is added only while advertiser reporting is enabled in the
		// session.
		if (card.createAd.isAdvReportEnabled()) {
			eventBatch.add(new AdParam("adv", adView.getAdvertiser()));
		}
		eventBatch.addListener(new ImpressionListener(card));
		RequestManager.getInstance().sendRequest(eventBatch);
	}

	private void showProgress() {
		// Depends on init having put the progress bar at index 0.
		View progressBar = getChildAt(0);
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Resumes the current external ad.
	 */
	public static void resumeAd(FlyerCard card) {
		card.currentAd.resume();
	}

	public static AdSession getSession(FlyerCard card) {
		return card.createAd;
	}

	public static boolean isPromo(FlyerCard card) {
		return card.promoMode;
	}

	public static Handler getHandler(FlyerCard card) {
		return card.handler;
	}

	/**
	 * Hides the current external ad.
	 */
	public static void hideAd(FlyerCard card) {
		card.currentAd.hide();
	}

	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {
		case 13: // load external ad
			String adUrl = ((AdInfo) msg.obj).getUrl();

			// An earlier external ad is destroyed before it is replaced.
			if (currentAd != null) {
				// The previous ad is destroyed before the field is overwritten, so it is not left
				// loading or showing.
				currentAd.destroy();
			}
			currentAd = createAdFor((AdInfo) msg.obj);

			// The load listener gets this card, so the load result can come back to this handler.
			currentAd.load(adUrl, new AdLoadListener(this));
			break;
		case 15: // insert loaded external ad
			currentAd
					.setOnVisibilityListener(new VisibilityListener(this));
			currentAd.show();
			// Brings the ad view to the front by finding its index among this flipper's children.
			setDisplayedChild(indexOfChild((View) currentAd));
			break;
		case 14: // show flyer card
			CardData data = (CardData) msg.obj;
			// The flyer gets this card and the data, and the card it returns is then located among
			// this flipper's children.
			Flyer card = Flyer.createWithCard(getContext(), this, data);
			setDisplayedChild(indexOfChild(card));

			Animation showAnimation = card.getShowAnimation();
			// Goes through the override, so the parent view is shown as well before any show
			// animation starts.
			this.setVisibility(VISIBLE);
			if (showAnimation != null) {
				startAnimation(showAnimation);
			}
			break;
		case 11: // load flyer
			showProgress();
			// The handler this message was sent to goes into the callback next to the card.
			Handler handler = msg.getTarget();
			Context context = getContext();
			FloatingAdRequest adRequest = new FloatingAdRequest();
			// The requested float size comes from the flyer image width and height dimension
			// resources.
			adRequest.setFloatPosition(SdkUtils.getDimenPixelSize(context,
					"flyer_img_width"), SdkUtils.getDimenPixelSize(
					context, "flyer_img_height"));
			adRequest.addListener(new FlyerCardLoadCallback(this, handler));
			RequestManager requestManager = RequestManager.getInstance();
			requestManager.sendRequest(adRequest);
			break;
		case 12: // load promo
			showProgress();
			handler = msg.getTarget();
			GadRequest gadRequest = new GadRequest();
			gadRequest.addListener(new PromoLoadCallback(this, handler));
			requestManager = RequestManager.getInstance();
			requestManager.sendRequest(gadRequest);
			break;
		case 16: // hide flyer
			// Hides the progress bar and then the card. Through the override, the parent view is
			// hidden too.
			View pbar = getChildAt(0);
			pbar.setVisibility(INVISIBLE);
			setVisibility(View.GONE);
		default:
			break;
		}
		// voice that we processed this message;
		return true;
	}

	/**
	 * Loads a promo or a flyer onto this card.
	 */
	public void load() {
		promoMode = false;
		if (parentView != null) {
			parentView.setVisibility(VISIBLE);
		}
		// For example, with ads and promos enabled and no forced flyer the card posts 12 (promo).
		// If any of these flags says otherwise, it posts 11 (flyer).
		int flyerMessage = createAd.isAdsEnabled() && createAd.isPromoEnabled()
				&& !createAd.isFlyerForced() ? 12
				: 11;
		handler.sendEmptyMessage(flyerMessage);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// A null token removes every pending message and callback, so no message reaches
		// handleMessage after detach.
		handler.removeCallbacksAndMessages(null);
		if (currentAd != null) {
			currentAd.destroy();
		}
	}

	@Override
	public void setVisibility(int visibility) {
		// The parent view, if set, always gets the same visibility as this card.
		super.setVisibility(visibility);
		if (parentView != null) {
			parentView.setVisibility(visibility);
		}
	}

	/**
	 * Loads a promo ad onto this card when promos are enabled.
	 */
	public void showPromo() {
		// The flag is set even when promos are disabled and nothing is posted, so a later
		// sendLoadMessage posts 16.
		promoMode = true;
		if (createAd.isPromoEnabled()) {
			if (parentView != null) {
				parentView.setVisibility(VISIBLE);
			}
			handler.sendEmptyMessage(12);
		}
	}

}
