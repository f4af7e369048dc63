package com.telbevio.sdk;

import android.app.Dialog;

import com.telbevio.sdk.ui.Flyer;
import com.telbevio.sdk.ui.IPublicCard;

/**
 * Answer to a Flyer's "gfl": the card is bound into the flyer and the listener told; on failure
 * the flyer stays hidden (its pending slide-in is dropped) and the listener hears so.
 */
public final class FlyerLoadCallback implements RequestCallback {

	private final Flyer flyer;
	private final Dialog dialog;
	private final IPublicCard.OnCardLoadListener listener;

	public FlyerLoadCallback(Flyer flyer, Dialog dialog, IPublicCard.OnCardLoadListener listener) {
		this.flyer = flyer;
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public final void onSuccess(ApiResult result) {
		dialog.dismiss();
		Flyer.applyCard(flyer, (CardData) result, listener);
	}

	@Override
	public final void onFailure(ApiResult result) {
		dialog.dismiss();
		Flyer.getHandler(flyer).removeMessages(19);
		Flyer.hideImmediately(flyer);
		if (listener != null) {
			listener.onCardFailed(flyer);
		}
	}
}
