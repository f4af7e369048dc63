package com.telbevio.sdk;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telbevio.sdk.activity.TestGameActivity;

/**
 * "Forgot password" of the test screen: opens the password reset page in the browser.
 */
public final class ForgotPasswordClickListener implements View.OnClickListener {

	private final TestGameActivity activity;

	public ForgotPasswordClickListener(TestGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SdkUtils.getStringResource(activity, "tb_forgot_password_url"))));
	}
}
