package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.ui.Flyer;

/**
 * "Redeem" of a registered user's flyer: redeems the card by the user's own key.
 */
public final class FlyerRegisterClickListener implements View.OnClickListener {

	private final Flyer flyer;

	public FlyerRegisterClickListener(Flyer flyer) {
		this.flyer = flyer;
	}

	@Override
	public final void onClick(View view) {
		Flyer.submitEmail(flyer, null, null);
	}
}
