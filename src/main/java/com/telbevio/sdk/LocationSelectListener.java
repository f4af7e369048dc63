/*
 * A check in the filter's location list makes the picked OfferLocation the filter's location and
 * publishes the change.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.activity.OfferFilterActivity;

/**
 * The picked location becomes the filter's location.
 */
public final class LocationSelectListener extends FilterCheckListener {

    public LocationSelectListener(OfferFilterActivity activity) {
        super(activity);
    }

    @Override
    public final void onItemCheck(Object item, boolean checked) {
        // The checked flag is ignored, and the item must be an OfferLocation or the cast throws.
        OfferFilterActivity.getFilterState(activity).getResponse().location = (OfferLocation) item;
        publish(activity);
    }
}
