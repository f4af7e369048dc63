/*
 * Keeps the filter's brand collection in step with the brand list's check boxes, then publishes
 * the changed filter.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.activity.OfferFilterActivity;

/**
 * Adds a checked brand to the filter, removes an unchecked one.
 */
public final class BrandCheckListener extends FilterCheckListener {

    public BrandCheckListener(OfferFilterActivity activity) {
        super(activity);
    }

    @Override
    public final void onItemCheck(Object item, boolean checked) {
        if (checked) {
            // The cast assumes the brand rows only hand over Item objects.
            OfferFilterActivity.getFilterState(activity).getBrands().add((Item) item);
        } else {
            OfferFilterActivity.getFilterState(activity).getBrands().remove(item);
        }
        // Runs after both branches, so every check change is published.
        publish(activity);
    }
}
