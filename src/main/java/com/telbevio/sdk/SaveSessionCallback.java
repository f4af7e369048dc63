package com.telbevio.sdk;

import com.google.gson.Gson;

/**
 * After a token request succeeds, stores the whole result as JSON user data, which readUserData
 * later parses as UserData; failures store nothing.
 */
final class SaveSessionCallback implements RequestCallback {

    private UserManager manager;

    SaveSessionCallback(UserManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSuccess(ApiResult result) {
        Gson gson = new Gson();
        String userData = gson.toJson(result);
        manager.profileStore.setUserData(userData);
    }

    @Override
    public final void onFailure(ApiResult result) {
    }

}
