package com.telbevio.sdk;

import android.view.View;
import android.view.ViewGroup;

import com.telbevio.sdk.activity.TestGameActivity;
import com.telbevio.sdk.ui.Flyer;

/**
 * Test screen: puts a flyer card on the screen, as a game does, and loads it.
 */
public final class FeaturedLayoutClickListener implements View.OnClickListener {

	private final TestGameActivity activity;

	public FeaturedLayoutClickListener(TestGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Flyer.createFlyer(activity, (ViewGroup) activity.findViewById(android.R.id.content)).load();
	}
}
