/*
 * Runs the ad activities and ad adapters under Robolectric. It builds AdsActivity and
 * TelbeVioAdsBrowser from intents and checks what their WebViews load. It takes
 * GooglePlayServicesInterstitial through load, show and dismiss, and it loads a MopubAdFactory ad
 * into a FlyerCard. The test class is its own InterstitialListener, so every adapter callback is
 * appended to the shared heard list, and the order of that list is asserted. Idling the main
 * looper pushes queued main-thread work through before each check.
 */
package com.telbevio.sdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.telbevio.external.common.MoPubBrowser;
import com.telbevio.external.mobileads.MoPubActivity;
import com.telbevio.sdk.AdErrorCode;
import com.telbevio.sdk.AdLoadListener;
import com.telbevio.sdk.CloseBrowserListener;
import com.telbevio.sdk.InterstitialListener;
import com.telbevio.sdk.MopubAdFactory;
import com.telbevio.sdk.ReloadClickListener;
import com.telbevio.sdk.ads.activity.AdsActivity;
import com.telbevio.sdk.ads.activity.TelbeVioAdsBrowser;
import com.telbevio.sdk.ui.FlyerCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The ad activities and adapters on the vendored ad SDK and Google Mobile Ads stand-ins (issue 12). */
@RunWith(RobolectricTestRunner.class)
public class AdsTest implements InterstitialListener {

	/**
	 * Records callbacks in the order they arrive. Failures are stored as the AdErrorCode itself
	 * and other events as fixed strings, so one list equality checks both kinds. JUnit makes a new
	 * instance for each test method, so the list starts empty every time.
	 */
	private final List<Object> heard = new ArrayList<>();

	@Test
	public void adActivitiesShowTheAdAndTheBrowserCloses() {
		// The HTML body reaches AdsActivity only as an intent extra. The check below looks for it
		// in the data passed to the WebView's loadDataWithBaseURL.
		Intent ad = new Intent().putExtra(MoPubActivity.HTML_RESPONSE_BODY_KEY, "<p>Sky Flights</p>");
		AdsActivity interstitial = Robolectric.buildActivity(AdsActivity.class, ad).setup().get();
		// The WebView is expected to be the first child of the content frame. A different layout
		// would make this cast or the index fail.
		WebView shown = (WebView) ((ViewGroup) interstitial.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(shadowOf(shown).getLastLoadDataWithBaseURL().data.contains("Sky Flights"));
		Intent page = new Intent().putExtra(MoPubBrowser.DESTINATION_URL_KEY, "http://127.0.0.1:18089/telbevio/ad/1");
		TelbeVioAdsBrowser browser = Robolectric.buildActivity(TelbeVioAdsBrowser.class, page).setup().get();
		// The destination extra must end up as the last URL loaded into the browser's view.
		assertEquals("http://127.0.0.1:18089/telbevio/ad/1", shadowOf(MoPubBrowser.c(browser)).getLastLoadedUrl());
		// The listeners are given the browser through their constructor, and the clicked view is
		// passed as null. The reload count goes from zero to one.
		new ReloadClickListener(browser).onClick(null);
		assertEquals(1, shadowOf(MoPubBrowser.c(browser)).getReloadInvocations());
		new CloseBrowserListener(browser).onClick(null);
		assertTrue(browser.isFinishing());
	}

	@Test
	public void playServicesInterstitialNeedsAnAdUnit() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GooglePlayServicesInterstitial adapter = new GooglePlayServicesInterstitial();
		// The first load has no adUnitID in the last map and is expected to report
		// ADAPTER_CONFIGURATION_ERROR. The second load carries an id and should report loaded.
		adapter.load(activity, this, Collections.emptyMap(), Collections.emptyMap());
		adapter.load(activity, this, Collections.emptyMap(), Collections.singletonMap("adUnitID", "ca-app-pub-1/2"));
		// The loaded callback is delivered through the main thread, so nothing is heard until the
		// looper idles.
		shadowOf(Looper.getMainLooper()).idle();
		adapter.show();
		// Dismissing the dialog that show opened is what triggers the dismissed callback, and that
		// callback also arrives only after idling.
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(AdErrorCode.ADAPTER_CONFIGURATION_ERROR, "loaded", "shown", "dismissed"), heard);
	}

	@Test
	public void mopubAdWithoutFillLeavesTheSlotHidden() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FlyerCard card = new FlyerCard(activity);
		// AdLoadListener holds the card, so a load that returns no ad is expected to hide the card
		// with GONE instead of leaving an empty slot.
		MopubAdFactory.create(activity, "unit-1", card, null).load("http://ads.mopub.com/m/ad?id=unit-1", new AdLoadListener(card));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, card.getVisibility());
	}

	/**
	 * Each callback records a fixed label. onInterstitialFailed records the error code instead, so
	 * the expected list can mix both.
	 */
	public void onInterstitialLoaded() { heard.add("loaded"); }
	public void onInterstitialFailed(AdErrorCode errorCode) { heard.add(errorCode); }
	public void onInterstitialShown() { heard.add("shown"); }
	public void onInterstitialClicked() { heard.add("clicked"); }
	public void onInterstitialDismissed() { heard.add("dismissed"); }
}
