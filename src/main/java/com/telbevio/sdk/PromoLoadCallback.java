package com.telbevio.sdk;

import android.os.Handler;

import com.telbevio.sdk.ui.FlyerCard;

/**
 * Answer to a FlyerCard's "gad": an ad address goes to the handler to be loaded (message 13); with
 * no ad the card falls back on what sendLoadMessage picks (a flyer, or hiding).
 */
public final class PromoLoadCallback implements RequestCallback {

	private final FlyerCard card;
	private final Handler handler;

	public PromoLoadCallback(FlyerCard card, Handler handler) {
		this.card = card;
		this.handler = handler;
	}

	@Override
	public final void onSuccess(ApiResult result) {
		String url = ((AdInfo) result).getUrl();
		if (url != null && url.length() > 0) {
			handler.obtainMessage(13, result).sendToTarget();
		} else {
			FlyerCard.sendLoadMessage(card, handler);
		}
	}

	@Override
	public final void onFailure(ApiResult result) {
		FlyerCard.sendLoadMessage(card, handler);
	}
}
