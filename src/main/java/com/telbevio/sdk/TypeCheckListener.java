package com.telbevio.sdk;

import com.telbevio.sdk.activity.OfferFilterActivity;

/**
 * Adds a checked offer type to the filter, removes an unchecked one.
 */
public final class TypeCheckListener extends FilterCheckListener {

    public TypeCheckListener(OfferFilterActivity activity) {
        super(activity);
    }

    @Override
    public final void onItemCheck(Object item, boolean checked) {
        if (checked) {
            OfferFilterActivity.getFilterState(activity).getTypes().add((OfferType) item);
        } else {
            OfferFilterActivity.getFilterState(activity).getTypes().remove(item);
        }
        publish(activity);
    }
}
