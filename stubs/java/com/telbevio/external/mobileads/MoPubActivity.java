package com.telbevio.external.mobileads;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Stand-in for the HTML interstitial activity of the MoPub ad SDK that the rewards SDK carries
 * under its own package (com.telbevio.external, no registry serves it): shows the ad markup given
 * in the intent extra "Html-Response-Body" full screen.
 */
public class MoPubActivity extends Activity {

	public static final String HTML_RESPONSE_BODY_KEY = "Html-Response-Body";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		String html = getIntent().getStringExtra(HTML_RESPONSE_BODY_KEY);
		if (html != null) {
			webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		}
	}
}
