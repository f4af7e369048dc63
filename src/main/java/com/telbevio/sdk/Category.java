package com.telbevio.sdk;

import com.google.gson.annotations.SerializedName;

public final class Category {

    /**
     * Placeholder entry named "---".
     */
    public static final Category NONE = new Category(0, "---");

    /**
     * Gson fills these fields from the short keys "ci" and "cn".
     */
    @SerializedName("ci")
    int code = 0;

    @SerializedName("cn")
    String name;

    private Category(int code, String name) {
	this.name = name;
    }

    public final int getCode() {
	return code;
    }

    /**
     * Orders by name only. A null name on either side throws.
     */
    public final int compareByName(Category other) {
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
