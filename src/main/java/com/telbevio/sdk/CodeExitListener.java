package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.ui.OfferBought;

/**
 * The close button of the purchase code panel.
 */
public final class CodeExitListener implements View.OnClickListener {

    private final OfferBought view;

    public CodeExitListener(OfferBought view) {
        this.view = view;
    }

    @Override
    public final void onClick(View button) {
        OfferBought.hide(view);
    }
}
