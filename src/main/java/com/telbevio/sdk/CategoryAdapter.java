package com.telbevio.sdk;

import android.content.Context;

import com.telbevio.sdk.activity.OfferFilterActivity;

import java.util.List;

/**
 * Rows of the filter screen's category list; the RadioListView checks the chosen one.
 */
public final class CategoryAdapter extends FilterItemAdapter<OfferCategory> {

    public CategoryAdapter(Context context, OfferFilterActivity activity, int resource, List<OfferCategory> items) {
        super(context, activity, resource, items);
    }
}
