package com.telbevio.sdk;

import com.telbevio.sdk.ui.Flyer;
import com.telbevio.sdk.ui.IPublicCard;

/**
 * A Flyer's own load listener, for a flyer made with its card at hand: a loaded card shows at
 * once (its holder animates it), a failed one stays hidden.
 */
public final class FlyerLoadListener implements IPublicCard.OnCardLoadListener {

	private final Flyer flyer;

	public FlyerLoadListener(Flyer flyer) {
		this.flyer = flyer;
	}

	@Override
	public final void onCardLoaded(IPublicCard data) {
		flyer.show(false);
	}

	@Override
	public final void onCardFailed(IPublicCard data) {
		Flyer.hideImmediately(flyer);
	}
}
