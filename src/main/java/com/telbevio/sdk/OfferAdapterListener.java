package com.telbevio.sdk;

import com.telbevio.sdk.activity.FeaturedOffersActivity;

/**
 * Asked by the offers list for its next page.
 */
public final class OfferAdapterListener {

    private final FeaturedOffersActivity activity;

    public OfferAdapterListener(FeaturedOffersActivity activity) {
        this.activity = activity;
    }

    public final void onLoadPage(int page) {
        FeaturedOffersActivity.loadOffers(activity, page);
    }
}
