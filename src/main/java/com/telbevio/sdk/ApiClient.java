package com.telbevio.sdk;

/**
 * The player's level in the game, sent as "_l" (0 until the game sets it).
 */
public final class ApiClient {

    private static ApiClient instance = null;

    private int level = 0;

    private ApiClient() {
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }
}
