/*
 * Wraps an API level so that the device's level, read by current(), can be compared with fixed
 * levels such as ICE_CREAM_SANDWICH.
 */
package com.telbevio.sdk;

import android.os.Build;

/**
 * An Android API level, to compare the device's with.
 */
public final class ApiLevel {

    public static final ApiLevel ICE_CREAM_SANDWICH = new ApiLevel(14);

    private final int level;

    private ApiLevel(int level) {
        this.level = level;
    }

    public static ApiLevel current() {
        return new ApiLevel(Build.VERSION.SDK_INT);
    }

    public final boolean isAtLeast(ApiLevel other) {
        // Equal levels also pass, so 14 checked against 14 gives true.
        return level >= other.level;
    }
}
