/*
 * Holds a date as three ints and turns them into the small JSON object the server reads.
 */
package com.telbevio.sdk;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A plain date: year, month 1 to 12, day. Sent as {"y":..,"m":..,"d":..}.
 */
public class BirthDate implements Serializable {

    int y;
    int m;
    int d;

    /**
     * The values are stored as given, with no range check, so the caller must pass month as 1 to
     * 12.
     */
    public BirthDate(int year, int month, int day) {
        this.y = year;
        this.m = month;
        this.d = day;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("y", y);
        json.put("m", m);
        json.put("d", d);
        return json;
    }
}
