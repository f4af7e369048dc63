package com.telbevio.sdk;

/**
 * Whether this device has a profile (a login or registration saved its id).
 */
public final class RegistrationChecker {

    private RegistrationChecker() {
    }

    public static boolean isRegistered() {
        return UserManager.getInstance().getProfileId() != null;
    }

    public static void logout() {
        UserManager.getInstance().logout();
    }
}
