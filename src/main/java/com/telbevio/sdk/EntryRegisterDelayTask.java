package com.telbevio.sdk;

import com.telbevio.sdk.activity.EntryActivity;

/**
 * Opens the registration form of the entry screen (extra "showRegister").
 */
public final class EntryRegisterDelayTask implements Runnable {

    private final EntryActivity activity;

    public EntryRegisterDelayTask(EntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!RegistrationChecker.isRegistered()) {
            activity.topMenu.showRegister();
        }
    }
}
