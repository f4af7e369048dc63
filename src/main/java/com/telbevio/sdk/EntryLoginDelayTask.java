package com.telbevio.sdk;

import com.telbevio.sdk.activity.EntryActivity;

/**
 * Opens the login form of the entry screen (extra "showLogin").
 */
public final class EntryLoginDelayTask implements Runnable {

    private final EntryActivity activity;

    public EntryLoginDelayTask(EntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!RegistrationChecker.isRegistered()) {
            activity.topMenu.showLogin();
        }
    }
}
