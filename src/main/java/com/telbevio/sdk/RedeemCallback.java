package com.telbevio.sdk;

import android.app.Dialog;

import com.telbevio.sdk.ui.Flyer;

/**
 * Ends a flyer's redeem: a guest who registered through it keeps the new profile id, and the
 * flyer turns over to its redeemed side. A refusal is shown as a message and the flyer stays.
 */
final class RedeemCallback implements RequestCallback {

	private final Flyer flyer;
	private final Dialog dialog;

	RedeemCallback(Flyer flyer, Dialog dialog) {
		this.flyer = flyer;
		this.dialog = dialog;
		dialog.show();
	}

	@Override
	public final void onSuccess(ApiResult result) {
		dialog.dismiss();
		String profileId = ((RedeemResult) result).getProfileId();
		if (profileId != null) {
			UserManager.getInstance().saveProfileId(profileId);
		}
		Flyer.startFlip(flyer, 0, 90, true);
	}

	@Override
	public final void onFailure(ApiResult result) {
		dialog.dismiss();
		ErrorMessages.showMessage(result.getErrorCode(), result.getErrorMessage(), flyer.getContext());
	}
}
