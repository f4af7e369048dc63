/*
 * Represents a city read by Gson from the "ci" and "cn" keys, with NONE as a "---" placeholder;
 * CategoryComparator sorts cities through compareByName, which orders them by name.
 */
package com.telbevio.sdk;

import com.google.gson.annotations.SerializedName;

public final class City {

    public static final City NONE = new City(0, "---");

    @SerializedName("ci")
    int code = 0;

    @SerializedName("cn")
    String name;

    private City(int code, String name) {
	this.name = name;
    }

    public final int getCode() {
	return code;
    }

    public final int compareByName(City other) {
	return name.compareTo(other.name);
    }

    public final String getName() {
	return name;
    }

    @Override
    public final String toString() {
	return name;
    }

}
