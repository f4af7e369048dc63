/*
 * Writes the checked category into the filter screen's state and then publishes that state through
 * the base listener.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.activity.OfferFilterActivity;

/**
 * The picked category becomes the filter's category.
 */
public final class CategorySelectListener extends FilterCheckListener {

    public CategorySelectListener(OfferFilterActivity activity) {
        super(activity);
    }

    /**
     * The checked flag is ignored, so every call sets the category; item must be an OfferCategory
     * or the cast throws.
     */
    @Override
    public final void onItemCheck(Object item, boolean checked) {
        OfferFilterActivity.getFilterState(activity).getResponse().category = (OfferCategory) item;
        publish(activity);
    }
}
