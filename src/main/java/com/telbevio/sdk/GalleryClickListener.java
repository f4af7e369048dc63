package com.telbevio.sdk;

import android.content.Intent;
import android.view.View;

import com.telbevio.sdk.activity.TelbeVioActivity;
import com.telbevio.sdk.activity.TestGameActivity;

/**
 * Test screen: opens the SDK as a game does, through its entry screen.
 */
public final class GalleryClickListener implements View.OnClickListener {

	private final TestGameActivity activity;

	public GalleryClickListener(TestGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivity(new Intent(activity, TelbeVioActivity.class));
	}
}
