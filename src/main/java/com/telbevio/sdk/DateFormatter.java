package com.telbevio.sdk;

import android.content.Context;
import android.os.Message;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date texts: a plain date, and the time left until a "valid until" day ends, which keeps
 * ticking.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    public static String format(Date date) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
    }

    /**
     * Time left until the end of the given day (local time), as string offer_valid_countdown
     * (days, hours, minutes, seconds). The message is sent again a second later, so its handler
     * refreshes the text; once the day is over the text is offer_valid_expired and the message is
     * not sent.
     */
    public static String formatCountdown(Context context, BirthDate validUntil, Message tick) {
        Calendar end = Calendar.getInstance();
        end.clear();
        end.set(validUntil.y, validUntil.m - 1, validUntil.d + 1);
        long left = (end.getTimeInMillis() - System.currentTimeMillis()) / 1000;
        if (left <= 0) {
            return SdkUtils.getStringResource(context, "offer_valid_expired");
        }
        tick.getTarget().sendMessageDelayed(tick, 1000);
        return String.format(SdkUtils.getStringResource(context, "offer_valid_countdown"),
                left / 86400, left / 3600 % 24, left / 60 % 60, left % 60);
    }
}
