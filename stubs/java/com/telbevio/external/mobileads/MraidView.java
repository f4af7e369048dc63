package com.telbevio.external.mobileads;

import android.content.Context;
import android.webkit.WebView;

/**
 * Stand-in for the MRAID ad view of the MoPub ad SDK that the rewards SDK carries under its own
 * package (com.telbevio.external, no registry serves it): a WebView that shows MRAID markup. The
 * ad configuration, expansion style, close-button style and placement type of the vendored
 * constructor are kept as given; nothing here reads them.
 */
public class MraidView extends WebView {

	public MraidView(Context context, Object adConfiguration, Object expansionStyle, Object closeButtonStyle, Object placementType) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
	}
}
