package com.telbevio.sdk;

import com.telbevio.sdk.ui.FlyerCard;

/**
 * Outcome of an external ad's load in a FlyerCard: a loaded ad is put on show (message 15), an ad
 * that fails leaves the card hidden (message 16).
 */
public final class AdLoadListener {

	private final FlyerCard card;

	public AdLoadListener(FlyerCard card) {
		this.card = card;
	}

	public final void onAdLoaded(AdView ad) {
		FlyerCard.getHandler(card).sendEmptyMessage(15);
	}

	public final void onAdFailed(AdView ad) {
		FlyerCard.getHandler(card).sendEmptyMessage(16);
	}
}
