package com.telbevio.sdk;

import android.widget.CompoundButton;

import com.telbevio.sdk.activity.PersonalActivity;

/**
 * Stores the state of the notify box into the profile that PersonalActivity holds.
 */
public final class NotifyCheckedListener implements CompoundButton.OnCheckedChangeListener {

	private final PersonalActivity activity;

	public NotifyCheckedListener(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		PersonalActivity.getProfile(activity).setNotify(checked);
	}
}
