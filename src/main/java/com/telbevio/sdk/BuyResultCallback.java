/*
 * Closes the loading dialog on either outcome, then shows the result as an offer or builds an
 * error dialog from it.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.activity.SingleOfferActivity;

/**
 * Answer to the offer request ("gor"): shows the offer, or the server's error.
 */
public final class BuyResultCallback implements RequestCallback {

    private final SingleOfferActivity activity;
    private final LoadingDialog dialog;

    public BuyResultCallback(SingleOfferActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(ApiResult result) {
        // Dismissed before the offer is shown, so the spinner never stays over the loaded offer.
        dialog.dismiss();
        // The cast is unchecked, so the request's response class must be Offer or a subclass.
        activity.showOffer((Offer) result);
    }

    @Override
    public final void onFailure(ApiResult result) {
        dialog.dismiss();
        SdkUtils.buildErrorDialog(activity, result).show();
    }
}
