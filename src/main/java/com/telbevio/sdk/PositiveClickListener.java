/*
 * Passes a click on a dialog's yes button on as Boolean.TRUE to an optional callback, such as
 * OfferBuyConfirmListener.
 */
package com.telbevio.sdk;

import android.content.DialogInterface;

/**
 * "Yes" button of a confirmation dialog: answers true.
 */
public final class PositiveClickListener implements DialogInterface.OnClickListener {

    private final BooleanCallback<Boolean> after;

    public PositiveClickListener(BooleanCallback<Boolean> after) {
        this.after = after;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no callback set, the click does nothing here.
        if (after != null) {
            after.onResult(Boolean.TRUE);
        }
    }
}
