package com.telbevio.sdk.locale;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * Hands out the layout inflater that the SDK views and fragments inflate their layouts with.
 */
public final class InflaterFactory {

    private InflaterFactory() {
    }

    /**
     * Returns the inflater of the given context, so views get that context's theme and resources.
     */
    public static LayoutInflater getInflater(Context context) {
        return LayoutInflater.from(context);
    }
}
