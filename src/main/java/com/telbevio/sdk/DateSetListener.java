package com.telbevio.sdk;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Hands the date picked in a DatePickerDialog to a BirthdayDateSetHandler.
 */
public final class DateSetListener implements DatePickerDialog.OnDateSetListener {

	private final BirthdayDateSetHandler handler;

	public DateSetListener(BirthdayDateSetHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		handler.setDate(year, month, dayOfMonth);
	}
}
