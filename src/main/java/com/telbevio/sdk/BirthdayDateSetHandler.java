package com.telbevio.sdk;

import com.telbevio.sdk.activity.PersonalActivity;

import java.util.Calendar;

/**
 * Stores a picked birthday (month 0-11, as the picker gives it) as the profile's birth time, at
 * midnight of that day, and shows it in the date view.
 */
public final class BirthdayDateSetHandler {

	private final BirthdayClickListener owner;

	public BirthdayDateSetHandler(BirthdayClickListener owner) {
		this.owner = owner;
	}

	public final void setDate(int year, int month, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month, dayOfMonth);
		PersonalActivity.getProfile(owner.activity).setBirthTime(calendar.getTimeInMillis());
		PersonalActivity.getDobView(owner.activity).setText(DateFormatter.format(calendar.getTime()));
	}
}
