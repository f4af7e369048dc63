/*
 * Click listener that starts FeaturedOffersActivity from the entry activity it was built with.
 */
package com.telbevio.sdk;

import android.content.Intent;
import android.view.View;

import com.telbevio.sdk.activity.EntryActivity;
import com.telbevio.sdk.activity.FeaturedOffersActivity;

/**
 * Button under the featured rewards: opens the list of all offers.
 */
public final class EntryRegisterListener implements View.OnClickListener {

    private final EntryActivity activity;

    public EntryRegisterListener(EntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // No finish call follows, so the entry activity stays on the back stack and back returns
        // to it.
        activity.startActivity(new Intent(activity, FeaturedOffersActivity.class));
    }
}
