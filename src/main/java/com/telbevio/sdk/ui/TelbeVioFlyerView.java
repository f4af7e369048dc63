/*
 * Overlay layout with a translucent black background that starts hidden and, because it is
 * clickable, absorbs taps while shown.
 */
package com.telbevio.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class TelbeVioFlyerView extends LinearLayout {
	
	public TelbeVioFlyerView(Context context) {
		super(context);
		init();
	}

	public TelbeVioFlyerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TelbeVioFlyerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		// Alpha 0xB6 (182 of 255) on black, about 71 percent opacity.
		setBackgroundColor(0xB6000000);
		setClickable(true);
		setVisibility(View.GONE);
	}
}
