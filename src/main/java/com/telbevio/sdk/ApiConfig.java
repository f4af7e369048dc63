package com.telbevio.sdk;

/**
 * Where the SDK's server is: the string resource "zee_api_url", read from the application.
 */
public final class ApiConfig {

    public static String defaultUrl = readDefaultUrl();

    private ApiConfig() {
    }

    private static String readDefaultUrl() {
        return SdkUtils.getStringResource(ZeeApplication.getInstance(), "zee_api_url");
    }
}
