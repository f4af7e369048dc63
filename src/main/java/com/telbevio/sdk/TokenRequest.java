package com.telbevio.sdk;

import org.json.JSONException;

/**
 * Guest registration with a nickname ("n") and the guest account name ("a"); the answer is the
 * guest's user data with its session token.
 */
public class TokenRequest extends BaseRequest {

    public TokenRequest(String nickname, String guestAccountName) {
        requestName = "tkn";
        responseClass = UserData.class;
        needsKey = false;
        needsLevel = false;
        try {
            params.put("n", nickname);
            params.put("a", guestAccountName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isValid() {
        return params.optString("a", "").trim().length() > 0;
    }
}
