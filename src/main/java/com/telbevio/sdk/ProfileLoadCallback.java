/*
 * Copies a fetched PlayerProfile into the UserProfile that PersonalActivity holds, field by field,
 * then asks the activity to show it. A failure only shows the error message and leaves the profile
 * untouched.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.activity.PersonalActivity;

import java.util.Calendar;

/**
 * Answer to PersonalActivity's "gup": the fetched values go into the profile the screen holds,
 * which it then shows.
 */
public final class ProfileLoadCallback implements RequestCallback {

	private final PersonalActivity activity;

	public ProfileLoadCallback(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ApiResult result) {
		PlayerProfile fetched = (PlayerProfile) result;
		// Writes into the activity's own instance rather than a new one, so the copied values
		// persist on the screen.
		UserProfile profile = PersonalActivity.getProfile(activity);
		profile.setNick(fetched.getNick());
		profile.setName(fetched.getName());
		profile.setSurname(fetched.getSurname());
		profile.setMail(fetched.getMail());
		profile.setGender(fetched.getGender());
		BirthDate date = fetched.getBirthDate();
		if (date != null) {
			Calendar calendar = Calendar.getInstance();
			// Clearing zeroes the time-of-day fields, so the value is local midnight; for example,
			// 1990, 5, 17 gives Calendar month 4, which is 17 May 1990 at 00:00.
			calendar.clear();
			// BirthDate months run 1-12, Calendar months 0-11
			calendar.set(date.y, date.m - 1, date.d);
			profile.setBirthTime(calendar.getTimeInMillis());
		}
		profile.setNotify(fetched.isNotify());
		profile.setCountryId(fetched.getCountryId());
		profile.setCityId(fetched.getCityId());
		// Shown only after every field is copied, so the screen never displays a half-filled
		// profile.
		activity.showProfile(profile);
	}

	@Override
	public final void onFailure(ApiResult result) {
		ErrorMessages.showMessage(result.getErrorCode(), result.getErrorMessage(), PersonalActivity.asContext(activity));
	}
}
