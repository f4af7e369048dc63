package com.telbevio.sdk;

import org.json.JSONArray;

/**
 * A JSON array of strings.
 */
public class StringArray extends JSONArray {

    public StringArray(String[] values) {
        for (String value : values) {
            put(value);
        }
    }
}
