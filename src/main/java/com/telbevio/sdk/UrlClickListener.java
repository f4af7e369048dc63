package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.activity.SingleOfferActivity;

/**
 * Tap on the offer's link: the screen asks first whether to leave the app (message 9).
 */
public final class UrlClickListener implements LinkHelper.OnLinkClickListener {

    private final SingleOfferActivity activity;

    public UrlClickListener(SingleOfferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLinkClick(View widget, String url) {
        SingleOfferActivity.getHandler(activity).obtainMessage(9, url).sendToTarget();
    }
}
