package com.telbevio.sdk;

import android.content.Context;

import com.telbevio.sdk.activity.OfferFilterActivity;

import java.util.List;

/**
 * Rows of the filter screen's offer type list, checked for the offer types in the filter.
 */
public final class TypeAdapter extends FilterItemAdapter<OfferType> {

    public TypeAdapter(Context context, OfferFilterActivity activity, int resource, List<OfferType> items) {
        super(context, activity, resource, items);
    }
}
