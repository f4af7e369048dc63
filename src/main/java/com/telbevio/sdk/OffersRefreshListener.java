package com.telbevio.sdk;

import com.telbevio.sdk.activity.FeaturedOffersActivity;

/**
 * Hands a filter set on the filter screen to the offers list, which applies it when the filter
 * screen returns.
 */
public final class OffersRefreshListener {

    private final FeaturedOffersActivity activity;

    public OffersRefreshListener(FeaturedOffersActivity activity) {
        this.activity = activity;
    }

    public final void onRefresh(FilterState state) {
        activity.filterState = state;
    }
}
