/*
 * Opens the tapped row's offer by starting SingleOfferActivity with only the offer's id as an
 * extra.
 */
package com.telbevio.sdk;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telbevio.sdk.activity.FeaturedOffersActivity;
import com.telbevio.sdk.activity.SingleOfferActivity;

/**
 * Tap on an offer of the list: opens it.
 */
public final class OfferItemClickListener implements AdapterView.OnItemClickListener {

    private final FeaturedOffersActivity activity;

    public OfferItemClickListener(FeaturedOffersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes the rows the paged adapter has loaded so far, so it maps straight to
        // that Offer.
        Offer offer = FeaturedOffersActivity.getAdapter(activity).getItem(position);
        Intent intent = new Intent(activity, SingleOfferActivity.class);
        // Uses the same "OFFER_ID" key as OfferOpenListener, so SingleOfferActivity reads both the
        // same way.
        intent.putExtra("OFFER_ID", offer.getId());
        activity.startActivity(intent);
    }
}
