/*
 * Click listener that opens RewardsActivity from the entry activity it was built with.
 */
package com.telbevio.sdk;

import android.content.Intent;
import android.view.View;

import com.telbevio.sdk.activity.EntryActivity;
import com.telbevio.sdk.activity.RewardsActivity;

/**
 * Points button in the entry screen's bar: opens the user's rewards.
 */
public final class FeaturedRewardsListener implements View.OnClickListener {

    private final EntryActivity activity;

    public FeaturedRewardsListener(EntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The intent is built from the stored activity rather than from the clicked view, and no
        // finish call follows, so the entry screen stays beneath the rewards screen.
        activity.startActivity(new Intent(activity, RewardsActivity.class));
    }
}
