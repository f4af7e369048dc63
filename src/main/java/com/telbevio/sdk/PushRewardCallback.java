package com.telbevio.sdk;

import android.content.Context;
import android.widget.TextView;

import com.telbevio.sdk.ui.Flyer;

/**
 * Fills a push-reward flyer's header with the player's nick and points from "gup"; without a
 * profile the header stays empty.
 */
public final class PushRewardCallback implements RequestCallback {

	private final TextView userName;
	private final TextView userPoints;

	public PushRewardCallback(Flyer flyer, TextView userName, Context context, TextView userPoints, CardData card, TextView redeem) {
		this.userName = userName;
		this.userPoints = userPoints;
	}

	@Override
	public final void onSuccess(ApiResult result) {
		PlayerProfile profile = (PlayerProfile) result;
		userName.setText(profile.getNick());
		userPoints.setText(String.valueOf(profile.getPoints()));
	}

	@Override
	public final void onFailure(ApiResult result) {
	}
}
