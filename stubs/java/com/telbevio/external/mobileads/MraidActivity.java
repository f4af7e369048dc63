package com.telbevio.external.mobileads;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the MRAID interstitial activity of the MoPub ad SDK that the rewards SDK carries
 * under its own package (com.telbevio.external, no registry serves it): shows the MRAID markup
 * given in the intent extra "Html-Response-Body" in an MraidView.
 */
public class MraidActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MraidView view = new MraidView(this, null, null, null, null);
		setContentView(view);
		String html = getIntent().getStringExtra(MoPubActivity.HTML_RESPONSE_BODY_KEY);
		if (html != null) {
			view.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		}
	}
}
