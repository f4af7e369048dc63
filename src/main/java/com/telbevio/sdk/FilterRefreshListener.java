package com.telbevio.sdk;

import com.telbevio.sdk.activity.OfferFilterActivity;

/**
 * Fills the filter screen's five lists once the SdkContext has the server's filter options. The
 * screen works on the SdkContext's current filter, or on a new one when there is none yet.
 */
public final class FilterRefreshListener {

    private final OfferFilterActivity activity;

    public FilterRefreshListener(OfferFilterActivity activity) {
        this.activity = activity;
    }

    public final void onRefresh(FilterResponse options) {
        FilterState state = OfferFilterActivity.getFilterState(activity);
        if (state == null) {
            state = ZeeApplication.getSdkContext().getFilterState();
            if (state == null) {
                state = new FilterState(options);
            }
            OfferFilterActivity.setFilterState(activity, state);
        }
        OfferFilterActivity.showSortOptions(activity, options);
        OfferFilterActivity.showBrandOptions(activity, options.brands, state.getBrands());
        activity.showLocationOptions(options.locations, state.getResponse().location);
        activity.showCategoryOptions(options.categories, state.getResponse().category);
        activity.showTypeOptions(options.types, state.getTypes());
    }
}
