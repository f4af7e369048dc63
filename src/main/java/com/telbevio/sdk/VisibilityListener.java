package com.telbevio.sdk;

import com.telbevio.sdk.ui.FlyerCard;

/**
 * Told when an external ad of a FlyerCard comes on or goes off screen; each stretch on screen,
 * once over, is reported as an impression.
 */
public final class VisibilityListener {

	private final FlyerCard card;

	public VisibilityListener(FlyerCard card) {
		this.card = card;
	}

	public final void onVisibilityChanged(AdView ad, boolean visible) {
		if (!visible) {
			FlyerCard.reportImpression(card, ad);
		}
	}
}
