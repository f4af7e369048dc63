package com.telbevio.sdk;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telbevio.sdk.activity.SingleOfferActivity;

/**
 * Tap on an offer of the entry screen (popular offers, featured rewards): opens the offer.
 */
public final class OfferOpenListener implements View.OnClickListener {

    private final Context context;
    private final int offerId;

    public OfferOpenListener(Context context, int offerId) {
        this.context = context;
        this.offerId = offerId;
    }

    @Override
    public void onClick(View view) {
        context.startActivity(new Intent(context, SingleOfferActivity.class).putExtra("OFFER_ID", offerId));
    }
}
