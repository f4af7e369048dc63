package com.telbevio.sdk;

import com.google.gson.Gson;

/**
 * After a user account request succeeds, stores the whole result as JSON user data, overwriting
 * any earlier value; failures leave the stored data unchanged.
 */
final class SaveUserCallback implements RequestCallback {

    private UserManager manager;

    SaveUserCallback(UserManager manager) {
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
