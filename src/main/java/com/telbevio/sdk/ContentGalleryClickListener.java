package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.activity.TestGameActivity;

/**
 * Test screen: shows or hides the login and close buttons of the login layout.
 */
public final class ContentGalleryClickListener implements View.OnClickListener {

	private final View loginButton;
	private final View exitButton;

	public ContentGalleryClickListener(TestGameActivity activity, View loginButton, View exitButton) {
		this.loginButton = loginButton;
		this.exitButton = exitButton;
	}

	@Override
	public final void onClick(View view) {
		int visibility = loginButton.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
		loginButton.setVisibility(visibility);
		exitButton.setVisibility(visibility);
	}
}
