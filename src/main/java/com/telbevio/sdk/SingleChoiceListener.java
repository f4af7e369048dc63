package com.telbevio.sdk;

import android.content.DialogInterface;

/**
 * Row click of a single-choice dialog: closes the dialog and hands on the chosen index.
 */
public final class SingleChoiceListener implements DialogInterface.OnClickListener {

    private final BooleanCallback<Integer> after;

    public SingleChoiceListener(BooleanCallback<Integer> after) {
        this.after = after;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (after != null) {
            after.onResult(which);
        }
    }
}
