package com.telbevio.sdk;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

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

    /**
     * The session token of a guest ("tkn"), from the stored user data; null for a registered user.
     */
    public final String getToken() {
        String data = UserManager.getInstance().profileStore.getUserData();
        if (data == null) {
            return null;
        }
        try {
            return new Gson().fromJson(data, UserData.class).getToken();
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Loads the languages with their countries and cities ("gccl"), asked for in the given language.
     */
    public final void load(Context context, int languageId, RequestCallback callback) {
        GccRequest request = new GccRequest();
        try {
            request.params.put("li", languageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.addListener(callback);
        RequestManager.getInstance().sendRequest(request);
    }
}
