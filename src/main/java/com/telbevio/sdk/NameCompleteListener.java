package com.telbevio.sdk;

import com.telbevio.sdk.activity.PersonalActivity;

/**
 * Stores the nick the user typed into the profile that PersonalActivity holds.
 */
public final class NameCompleteListener implements EditCompleteListener {

	private final PersonalActivity activity;

	public NameCompleteListener(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onComplete(CharSequence text) {
		PersonalActivity.getProfile(activity).setNick(text.toString());
	}
}
