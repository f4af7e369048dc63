package com.telbevio.sdk;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONObject;

/**
 * The answer to one request: the node under the request name, {"_e": code, "_m": message} when
 * it failed. Subclasses declare the fields of their answer; parse fills them from the node with
 * Gson. The fields here are transient, so a stored result holds only the subclass fields.
 */
public class ApiResult {

    private transient String requestName;
    private transient JSONObject data;
    private transient int errorCode = 0;
    private transient String errorMessage;

    public ApiResult() {
    }

    public void setRequestName(String requestName) {
        this.requestName = requestName;
    }

    public final String getRequestName() {
        return requestName;
    }

    /**
     * A missing node counts as an invalid request (-259).
     */
    public void parse(JSONObject json) {
        data = requestName != null ? json.optJSONObject(requestName) : null;
        if (data == null) {
            errorCode = -259;
            return;
        }
        errorCode = data.optInt("_e", 0);
        errorMessage = data.optString("_m", null);
        if (isSuccess()) {
            fill(data);
        }
    }

    /**
     * Copies the Gson reading of the node into this object, field by field up to ApiResult.
     */
    protected final void fill(JSONObject node) {
        Object parsed = new Gson().fromJson(node.toString(), getClass());
        for (Class<?> clazz = getClass(); clazz != ApiResult.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(this, field.get(parsed));
                } catch (IllegalAccessException e) {
                    throw new RequestException("cannot fill " + field);
                }
            }
        }
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }

    public final JSONObject getData() {
        return data;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }
}
