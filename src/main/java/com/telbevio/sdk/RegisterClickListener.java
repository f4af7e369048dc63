package com.telbevio.sdk;

import android.util.Pair;

import com.telbevio.sdk.activity.BarActivity;

/**
 * Told by the top menu after a registration (success, message): on success the screen rebuilds
 * its bar for the registered user.
 */
public final class RegisterClickListener implements BooleanCallback<Pair<Boolean, String>> {

    private final BarActivity activity;

    public RegisterClickListener(BarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Pair<Boolean, String> result) {
        if (result.first) {
            activity.refreshActionBar();
        }
    }
}
