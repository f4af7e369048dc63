package com.telbevio.sdk;

import android.content.Context;

/**
 * The SDK's face to the game: start it, ask whether the player has a profile, send game points.
 */
public final class TelbeVio {

    private TelbeVio() {
    }

    /**
     * Readies the request machinery and asks the server for the game's settings.
     */
    public static void start(Context context) {
        RequestManager.getInstance().init(context).requestConfig(GameSettings.getInstance());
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
