package com.telbevio.sdk;

import android.os.Build;

/**
 * An Android API level, for checks such as "is this device at least Ice Cream Sandwich".
 */
public final class ApiLevel {

    public static final ApiLevel ICE_CREAM_SANDWICH = new ApiLevel(14);

    private final int level;

    private ApiLevel(int level) {
        this.level = level;
    }

    /**
     * The level of the device the SDK runs on.
     */
    public static ApiLevel current() {
        return new ApiLevel(Build.VERSION.SDK_INT);
    }

    public boolean isAtLeast(ApiLevel other) {
        return level >= other.level;
    }
}
