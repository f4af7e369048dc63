package com.telbevio.sdk;

import android.content.Context;

import com.telbevio.sdk.activity.EntryActivity;

/**
 * The SDK's face to the game: start it, ask whether the player has a profile, send game points.
 */
public final class TelbeVio {

    private TelbeVio() {
    }

    /**
     * Readies the request machinery, asks the server for the game's settings and copies the
     * forms' font out of the raw resources.
     */
    public static void start(Context context) {
        RequestManager.getInstance().init(context).requestConfig(GameSettings.getInstance());
        SdkUtils.copyRawResources(context, new String[] { "plumbc_b" });
    }

    /**
     * The first screen of the SDK after the onboarding.
     */
    public static Class<?> getEntryActivityClass() {
        return EntryActivity.class;
    }

    public static boolean isAuthorized() {
        return RegistrationChecker.isRegistered();
    }

    /**
     * Adds points and play time to the pending totals, and sends them when it is time.
     */
    public static void sendPoints(int points, int time) {
        RequestManager.getInstance().sendPoints(points, time, null);
    }
}
