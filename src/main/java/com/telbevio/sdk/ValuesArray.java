package com.telbevio.sdk;

import org.json.JSONArray;

/**
 * A JSON array of the values given, in order.
 */
public class ValuesArray extends JSONArray {

    public ValuesArray(Object... values) {
        for (Object value : values) {
            put(value);
        }
    }
}
