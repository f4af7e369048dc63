package com.telbevio.sdk;

import android.content.Context;
import android.content.Intent;

import com.telbevio.sdk.activity.PersonalActivity;
import com.telbevio.sdk.activity.TelbeVioActivity;

/**
 * Answer to RegistrationChecker.checkSession: when the server no longer knows the device's profile
 * (-259), the user is told, logged out, and the SDK starts again as a guest. Other failures
 * (offline, say) leave the session as it is.
 */
public final class SessionListener implements RequestCallback {

	private final PersonalActivity activity;

	public SessionListener(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ApiResult result) {
	}

	@Override
	public final void onFailure(ApiResult result) {
		if (result.getErrorCode() == -259) {
			Context context = PersonalActivity.asContext(activity);
			ErrorMessages.showMessage(result.getErrorCode(), result.getErrorMessage(), context.getApplicationContext());
			RegistrationChecker.logout();
			context.startActivity(new Intent(context, TelbeVioActivity.class));
			activity.finish();
		}
	}
}
