package com.telbevio.sdk;

import android.content.Context;

/**
 * Whether this device has a profile (a login or registration saved its id).
 */
public final class RegistrationChecker {

    private RegistrationChecker() {
    }

    public static boolean isRegistered() {
        return UserManager.getInstance().getProfileId() != null;
    }

    /**
     * The id goes, and with it the stored profile and user data, so the SDK starts again as a guest.
     */
    public static void logout() {
        UserManager.getInstance().logout();
        UserManager.getInstance().deleteStoredProfile();
    }

    /**
     * Tells the listener whether the device has a profile.
     */
    public static void checkAuth(Context context, AuthListener listener) {
        listener.onResult(isRegistered());
    }

    /**
     * Asks the server for the device's profile ("gup"); the listener hears whether it still knows it.
     */
    public static void checkSession(Context context, SessionListener listener) {
        if (isRegistered()) {
            UserManager.getInstance().fetchProfile(listener);
        }
    }
}
