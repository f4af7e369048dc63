package com.telbevio.sdk;

import java.util.ArrayList;

/**
 * A list of named entries that a choice dialog shows by name.
 */
public class ItemList<T> extends ArrayList<T> {

    public final String[] getNames() {
        String[] names = new String[size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(get(i));
        }
        return names;
    }
}
