package com.telbevio.sdk;

import android.content.Context;

/**
 * Where the SDK's server is: the string resource "zee_api_url", read from the application.
 */
public final class ApiConfig {

    public static String defaultUrl = readDefaultUrl();

    private ApiConfig() {
    }

    private static String readDefaultUrl() {
        Context context = ZeeApplication.getInstance();
        int id = context.getResources().getIdentifier("zee_api_url", "string", context.getPackageName());
        return context.getString(id);
    }
}
