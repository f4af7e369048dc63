package com.telbevio.sdk;

import android.content.Context;
import android.content.Intent;

import com.telbevio.sdk.activity.PersonalActivity;
import com.telbevio.sdk.activity.TelbeVioActivity;

/**
 * Told by RegistrationChecker.checkAuth whether the device has a profile: with one, the lists the
 * profile is edited with are loaded; without, there is nothing to edit and the SDK starts over.
 */
public final class AuthListener implements BooleanCallback<Boolean> {

	private final PersonalActivity activity;
	private final UserProfile profile;

	public AuthListener(PersonalActivity activity, UserProfile profile) {
		this.activity = activity;
		this.profile = profile;
	}

	@Override
	public final void onResult(Boolean authorized) {
		Context context = PersonalActivity.asContext(activity);
		if (authorized) {
			PersonalActivity.loadById(activity, LanguageSwitch.getLanguageId(context));
		} else {
			context.startActivity(new Intent(context, TelbeVioActivity.class));
			activity.finish();
		}
	}
}
