package com.telbevio.sdk;

import android.app.Activity;

import com.telbevio.sdk.activity.OfferFilterActivity;

/**
 * Told by a filter list when one of its items is checked or unchecked. Each subclass puts the
 * change into the filter screen's FilterState; publish then hands the state on.
 */
public abstract class FilterCheckListener {

    protected final OfferFilterActivity activity;

    protected FilterCheckListener(OfferFilterActivity activity) {
        this.activity = activity;
    }

    public abstract void onItemCheck(Object item, boolean checked);

    /**
     * The state goes to the SdkContext (and from there to the offers list), and the filter screen
     * will end with RESULT_OK, so the offers list reloads with it.
     */
    public static void publish(OfferFilterActivity activity) {
        ZeeApplication.getSdkContext().setFilterState(OfferFilterActivity.getFilterState(activity));
        activity.setResult(Activity.RESULT_OK);
    }
}
