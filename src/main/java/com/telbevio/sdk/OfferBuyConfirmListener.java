package com.telbevio.sdk;

import com.telbevio.sdk.activity.SingleOfferActivity;

/**
 * Answer to "buy this offer?": yes buys it; either way the confirmation is done.
 */
public final class OfferBuyConfirmListener implements BooleanCallback<Boolean> {

    private final SingleOfferActivity activity;

    public OfferBuyConfirmListener(SingleOfferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Boolean yes) {
        if (Boolean.TRUE.equals(yes)) {
            SingleOfferActivity.buyOffer(activity);
        }
        SingleOfferActivity.resetBuying(activity, false);
    }
}
