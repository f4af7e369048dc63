package com.telbevio.sdk;

import org.json.JSONException;

/**
 * Login with e-mail ("e") and password ("p"); the answer names the profile id.
 */
public class CredentialsRequest extends BaseRequest {

    public CredentialsRequest(String login, String password) {
        requestName = "lgn";
        responseClass = ProfileResponse.class;
        needsKey = false;
        needsLevel = false;
        try {
            params.put("e", login);
            params.put("p", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blank e-mail -262, empty password -261.
     */
    @Override
    public boolean isValid() {
        if (!checkEmail()) {
            return false;
        }
        if (params.optString("p", "").length() == 0) {
            errorCode = -261;
            return false;
        }
        return true;
    }
}
