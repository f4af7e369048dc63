package com.telbevio.sdk;

import org.json.JSONException;

/**
 * Saves the profile's fields; the next "gup" answers them. BaseUserRequest's setters write the
 * session, name, gender, birth date and notify flag.
 */
public class ProfileUpdateRequest extends BaseUserRequest {

    public ProfileUpdateRequest() {
        requestName = "upd";
        responseClass = ApiResult.class;
        needsLevel = false;
    }

    public final void setNick(String nick) {
        put("k", nick);
    }

    public final void setSurname(String surname) {
        put("sn", surname);
    }

    public final void setCountryId(int countryId) {
        put("co", countryId);
    }

    public final void setCityId(int cityId) {
        put("ci", cityId);
    }

    private void put(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
