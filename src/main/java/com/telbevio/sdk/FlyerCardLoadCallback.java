package com.telbevio.sdk;

import android.os.Handler;

import com.telbevio.sdk.ui.FlyerCard;

/**
 * Answer to a FlyerCard's "gfl": the card goes to the handler to be shown (message 14); without
 * one the slot hides (message 16).
 */
public final class FlyerCardLoadCallback implements RequestCallback {

	private final FlyerCard card;
	private final Handler handler;

	public FlyerCardLoadCallback(FlyerCard card, Handler handler) {
		this.card = card;
		this.handler = handler;
	}

	@Override
	public final void onSuccess(ApiResult result) {
		handler.obtainMessage(14, result).sendToTarget();
	}

	@Override
	public final void onFailure(ApiResult result) {
		handler.sendEmptyMessage(16);
	}
}
