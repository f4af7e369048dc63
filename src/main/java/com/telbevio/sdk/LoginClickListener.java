package com.telbevio.sdk;

import com.telbevio.sdk.activity.BarActivity;

/**
 * Told by the top menu after a login: the screen rebuilds its bar for the registered user.
 */
public final class LoginClickListener implements BooleanCallback<Void> {

    private final BarActivity activity;

    public LoginClickListener(BarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Void result) {
        activity.refreshActionBar();
    }
}
