package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.ui.Flyer;

/**
 * The terms link of a guest's flyer: opens the terms of use.
 */
public final class TermsClickListener implements LinkHelper.OnLinkClickListener {

	private final Flyer flyer;

	public TermsClickListener(Flyer flyer) {
		this.flyer = flyer;
	}

	@Override
	public final void onLinkClick(View widget, String url) {
		SdkUtils.startEulaActivity(flyer.getContext());
	}
}
