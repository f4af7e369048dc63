/*
 * Keeps the signed-in user's data for the current API endpoint: a ProfileStore holds the profile
 * id, profile data and user data, and a FileStore keeps a backup copy of the profile id under the
 * key "umgr". Network calls go through RequestManager, and callbacks store the results when they
 * arrive. The fetch methods return what is already stored rather than waiting for the response.
 */
package com.telbevio.sdk;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class UserManager {

    private static UserManager instance = null;

    ProfileStore profileStore;

    private FileStore fileStore;

    private UserManager() {
        // The store is chosen from the API URL current at first use; a later setApiUrl does not
        // switch it unless selectProfile is called.
        selectProfile(RequestManager.getApiUrl());
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Returns null when nothing is stored or the JSON fails to parse.
     */
    private UserData readUserData() {
        UserData userData = null;
        String jsonData = profileStore.getUserData();

        if (jsonData != null) {
            Gson gson = new Gson();
            try {
                userData = gson.fromJson(jsonData, UserData.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        return userData;
    }

    public final PlayerProfile fetchProfile(RequestCallback callback) {
        RequestManager manager = RequestManager.getInstance();
        UpdatePlayerRequest request = new UpdatePlayerRequest();
        if (callback != null) {
            request.addListener(callback);
        }
        request.addListener(new SaveProfileCallback(this));
        manager.sendRequest(request);
        // Returns the profile stored before this request; the new one is saved by
        // SaveProfileCallback once the response arrives.
        return getProfile();
    }

    public final void selectProfile(String key) {
        ProfileStore store = ZeeApplication.getInstance().getProfileStore(key);
        // Throws for a key with no store, leaving the previous stores in place.
        if (store == null) {
            throw new IllegalArgumentException("Profile can't be null");
        }
        synchronized (UserManager.class) {
            profileStore = store;
        }
        fileStore = new FileStore(key);
    }

    public final boolean submitRequest(RegisterRequest request, RequestCallback callback) {
        RequestManager manager = RequestManager.getInstance();
        String accountName = GameSettings.getInstance().getAccountName();
        request.setAccountName(accountName);

        request.addListener(new SubmitCallback(this, callback));

        return manager.sendRequest(request);
    }

    public final boolean login(String login, String password, RequestCallback callback) {
        RequestManager manager = RequestManager.getInstance();

        CredentialsRequest request = new CredentialsRequest(login, password);
        request.addListener(new LoginCallback(this, callback));

        return manager.sendRequest(request);
    }

    public final UserData fetchUserData(RequestCallback callback) {
        RequestManager manager = RequestManager.getInstance();
        UserAccountRequest request = new UserAccountRequest();
        if (callback != null) {
            request.addListener(callback);
        }
        request.addListener(new SaveUserCallback(this));
        manager.sendRequest(request);

        // Like fetchProfile, returns previously stored data, possibly null.
        return readUserData();
    }

    public final boolean hasProfile() {
        // Checks only the store, not the file backup that getProfileId falls back to.
        return profileStore.getProfileId() != null;
    }

    /**
     * Writes the id to both the store and the backup file; logout passes null.
     */
    public final boolean saveProfileId(final String id) {
        profileStore.setProfileId(id);
        fileStore.write("umgr", id);
        return true;
    }

    public final boolean register(String nickname, String guestAccountName, RequestCallback callback) {
        RequestManager manager = RequestManager.getInstance();

        BaseRequest request = new TokenRequest(nickname, guestAccountName);
        if (callback != null) {
            request.addListener(callback);
        }
        request.addListener(new SaveSessionCallback(this));

        return manager.sendRequest(request);
    }

    public final String getProfileId() {
        String profileId = profileStore.getProfileId();

        // When the store has no id, the backup file is read and a non-empty value is copied back
        // into the store.
        if (StringUtils.isEmpty(profileId)) {
            profileId = fileStore.read("umgr");
            if (StringUtils.isNotEmpty(profileId)) {
                profileStore.setProfileId(profileId);
            }
        }

        return profileId;
    }

    public final void logout() {
        saveProfileId(null);
    }

    public final PlayerProfile getProfile() {
        String data = profileStore.getProfileData();
        PlayerProfile result = null;
        if (data != null) {
            try {
                Gson gson = new Gson();
                result = gson.fromJson(data, PlayerProfile.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Only the profile data is cleared; the profile id stays, so hasProfile is unchanged.
     */
    public final void clearSession() {
        profileStore.setProfileData(null);
    }

    public final void deleteStoredProfile() {
        profileStore.clear();
        FileStore store = fileStore;
        try {
            store.getFile("umgr").delete();
        } catch (Exception e) {
            // a missing backup file is ignored
        }
    }

}
