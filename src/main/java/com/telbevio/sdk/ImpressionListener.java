package com.telbevio.sdk;

import android.util.Log;

import com.telbevio.sdk.ui.FlyerCard;

/**
 * Answer to a FlyerCard's impression report; a report the server refused is only logged.
 */
public final class ImpressionListener implements RequestCallback {

	private final FlyerCard card;

	public ImpressionListener(FlyerCard card) {
		this.card = card;
	}

	@Override
	public final void onSuccess(ApiResult result) {
	}

	@Override
	public final void onFailure(ApiResult result) {
		Log.w("FlyerCard", "impression not reported: " + result.getErrorCode() + " " + result.getErrorMessage());
	}
}
