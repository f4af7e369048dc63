/*
 * A dialog button that reports a refusal, passing Boolean.FALSE to the callback it was given.
 */
package com.telbevio.sdk;

import android.content.DialogInterface;

/**
 * "No" button of a confirmation dialog: answers false.
 */
public final class NegativeClickListener implements DialogInterface.OnClickListener {

    private final BooleanCallback<Boolean> after;

    public NegativeClickListener(BooleanCallback<Boolean> after) {
        this.after = after;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With a null callback the click does nothing.
        if (after != null) {
            after.onResult(Boolean.FALSE);
        }
    }
}
