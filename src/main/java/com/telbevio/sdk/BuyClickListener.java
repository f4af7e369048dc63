/*
 * Turns a click into a confirmation dialog whose answer goes to an OfferBuyConfirmListener for the
 * same activity.
 */
package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.activity.SingleOfferActivity;

/**
 * The offer's "Buy" button: asks the user to confirm first.
 */
public final class BuyClickListener implements View.OnClickListener {

    private final SingleOfferActivity activity;

    public BuyClickListener(SingleOfferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The title and message are looked up by resource name on each click, so both strings must
        // exist in the application.
        SdkUtils.showConfirmDialog(activity, SdkUtils.getStringResource(activity, "confirmation_title"),
                SdkUtils.getStringResource(activity, "confirmation_buy_offer"), new OfferBuyConfirmListener(activity));
    }
}
