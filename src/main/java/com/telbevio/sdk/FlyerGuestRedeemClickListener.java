package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.ui.Flyer;

/**
 * "Redeem" of a guest's flyer: redeems the card with the e-mail typed in, registering the guest.
 */
public final class FlyerGuestRedeemClickListener implements View.OnClickListener {

	private final Flyer flyer;

	public FlyerGuestRedeemClickListener(Flyer flyer) {
		this.flyer = flyer;
	}

	@Override
	public final void onClick(View view) {
		Flyer.submitEmail(flyer, Flyer.getMailText(flyer).getText().toString().trim(), null);
	}
}
