package com.telbevio.sdk;

import android.content.Context;

import com.telbevio.sdk.activity.OfferFilterActivity;

import java.util.List;

/**
 * Rows of the filter screen's location list; the RadioListView checks the chosen one.
 */
public final class LocationAdapter extends FilterItemAdapter<OfferLocation> {

    public LocationAdapter(Context context, OfferFilterActivity activity, int resource, List<OfferLocation> items) {
        super(context, activity, resource, items);
    }
}
