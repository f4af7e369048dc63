package com.telbevio.sdk;

import android.content.Intent;
import android.view.View;

import com.telbevio.sdk.activity.GetStartedActivity;

/**
 * Leaves the onboarding (skip button, or the last page's button): opens the entry screen.
 */
public final class WelcomeClickHandler implements View.OnClickListener {

    private final GetStartedActivity activity;

    public WelcomeClickHandler(GetStartedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, TelbeVio.getEntryActivityClass()));
        activity.finish();
    }
}
