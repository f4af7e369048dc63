/*
 * Opens a date picker for the birthday field. The picker starts at the birth time stored in the
 * activity's profile, or at today when none is stored. The latest pickable date is sixteen years
 * before now, and the chosen date goes to a BirthdayDateSetHandler wrapped in a DateSetListener.
 */
package com.telbevio.sdk;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;

import com.telbevio.sdk.activity.PersonalActivity;

import java.util.Calendar;

public final class BirthdayClickListener implements View.OnClickListener {

    PersonalActivity activity;

    public BirthdayClickListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Calendar calendar = Calendar.getInstance();
        // The birth time is a boxed Long in milliseconds; null means no birthday is stored yet, so
        // the calendar stays at the current moment.
        Long storedDate = PersonalActivity.getProfile(this.activity).getBirthTime();
        if (storedDate != null) {
            calendar.setTimeInMillis(storedDate);
        }

        // Max up to 16
        Calendar max = Calendar.getInstance();
        // The limit is the current day and time moved back sixteen years, so someone turning
        // sixteen today can still pick their real birthday.
        max.add(Calendar.YEAR, -16);

        // ctx
        Context ctx = PersonalActivity.asContext(this.activity);

        // Set calendar
        DatePickerDialog dialog = new DatePickerDialog(
            ctx,
            new DateSetListener(new BirthdayDateSetHandler(this)),
            calendar == null ? (calendar = Calendar.getInstance()).get(Calendar.YEAR) : calendar.get(Calendar.YEAR),
            calendar == null ? (calendar = Calendar.getInstance()).get(Calendar.MONTH) : calendar.get(Calendar.MONTH),
            calendar == null ? (calendar = Calendar.getInstance()).get(Calendar.DAY_OF_MONTH) : calendar.get(Calendar.DAY_OF_MONTH)
        );

        // DatePickerDialog.getDatePicker and setMaxDate exist only from API level 11, so older
        // devices show the picker with no upper limit.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        }

        // Show
        dialog.show();
    }

}
