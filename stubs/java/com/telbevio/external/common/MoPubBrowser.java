package com.telbevio.external.common;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Stand-in for the in-app browser of the MoPub ad SDK that the rewards SDK carries under its own
 * package (com.telbevio.external, no registry serves it): an activity showing the page named by
 * the intent extra "URL" in a WebView. c(browser) is the vendored SDK's accessor of that WebView.
 */
public class MoPubBrowser extends Activity {

	public static final String DESTINATION_URL_KEY = "URL";

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		setContentView(webView);
		String url = getIntent().getStringExtra(DESTINATION_URL_KEY);
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	public static WebView c(MoPubBrowser browser) {
		return browser.webView;
	}
}
