package com.telbevio.sdk;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telbevio.sdk.activity.RewardsActivity;
import com.telbevio.sdk.ui.Flyer;

/**
 * "View it in" of a redeemed flyer: opens the user's rewards, where the new coupon is.
 */
public final class ViewItClickListener implements View.OnClickListener {

	private final Flyer flyer;
	private final Context context;

	public ViewItClickListener(Flyer flyer, Context context) {
		this.flyer = flyer;
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(context, RewardsActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		flyer.hide();
	}
}
