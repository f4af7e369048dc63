package com.telbevio.sdk;

import android.content.Context;

import com.telbevio.sdk.activity.OfferFilterActivity;

import java.util.List;

/**
 * Rows of the filter screen's brand list, checked for the brands in the filter.
 */
public final class BrandAdapter extends FilterItemAdapter<Item> {

    public BrandAdapter(Context context, OfferFilterActivity activity, int resource, List<Item> items) {
        super(context, activity, resource, items);
    }
}
