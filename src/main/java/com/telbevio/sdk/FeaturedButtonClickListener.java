package com.telbevio.sdk;

import android.view.View;
import android.view.ViewGroup;

import com.telbevio.sdk.activity.TestGameActivity;
import com.telbevio.sdk.ui.FlyerCard;

/**
 * Test screen: puts an ad slot on the screen, as a game does, and loads it.
 */
public final class FeaturedButtonClickListener implements View.OnClickListener {

	private final TestGameActivity activity;

	public FeaturedButtonClickListener(TestGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		FlyerCard card = new FlyerCard(activity);
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(card);
		card.load();
	}
}
