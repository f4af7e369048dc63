package com.telbevio.sdk;

import org.json.JSONObject;

/**
 * The game's settings as the server's "gsp" answer gives them: it is the callback that
 * RequestManager.requestConfig is given when the SDK starts.
 */
public final class GameSettings implements RequestCallback {

    private static GameSettings instance = null;

    public boolean enabled = false;
    public String[] features = new String[0];
    public String[] modules = new String[0];
    private String group;
    private String accountName;

    private GameSettings() {
    }

    public static synchronized GameSettings getInstance() {
        if (instance == null) {
            instance = new GameSettings();
        }
        return instance;
    }

    /**
     * JSONObject.NULL until the server has named the group.
     */
    public final Object getGroup() {
        return group != null ? group : JSONObject.NULL;
    }

    public final String getAccountName() {
        return accountName;
    }

    @Override
    public final void onSuccess(ApiResult result) {
        StartPlayResponse response = (StartPlayResponse) result;
        group = response.getGroup();
        accountName = response.getAccountName();
        enabled = response.isEnabled();
        if (response.getFeatures() != null) {
            features = response.getFeatures();
        }
        if (response.getModules() != null) {
            modules = response.getModules();
        }
    }

    @Override
    public final void onFailure(ApiResult result) {
    }
}
