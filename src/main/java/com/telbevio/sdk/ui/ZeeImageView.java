/*
 * PendingImageView variant that only swaps the inflated layout to "zee_image_view" and inherits
 * all loading behaviour.
 */
package com.telbevio.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;

public class ZeeImageView extends PendingImageView {

	public ZeeImageView(Context context) {
		super(context);
	}

	public ZeeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected final String getLayoutName() {
		return "zee_image_view";
	}

}
