/*
 * Ends a purchase request. Either way the loading dialog is closed first. A success fills the
 * activity's OfferBought view with the returned code and shows it, and a failure shows an error
 * dialog built from the result.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.activity.SingleOfferActivity;
import com.telbevio.sdk.ui.OfferBought;

/**
 * Answer to a purchase: shows the purchase code, or the server's error.
 */
public final class OfferBuyListener implements RequestCallback {

    private final SingleOfferActivity activity;
    private final LoadingDialog dialog;

    public OfferBuyListener(SingleOfferActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(ApiResult result) {
        dialog.dismiss();
        OfferBought bought = SingleOfferActivity.getBoughtView(activity);
        // A success result must be a BuyOfferResponse; any other type makes this cast throw
        // ClassCastException.
        bought.setCode(((BuyOfferResponse) result).getCode());
        bought.show();
    }

    @Override
    public final void onFailure(ApiResult result) {
        dialog.dismiss();
        SdkUtils.buildErrorDialog(activity, result).show();
    }
}
