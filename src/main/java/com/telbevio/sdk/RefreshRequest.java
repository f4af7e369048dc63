package com.telbevio.sdk;

/**
 * Asks the server to recount the profile; a success drops the cached profile (ManagerCallback).
 */
public class RefreshRequest extends BaseRequest {

    public RefreshRequest() {
        requestName = "rfr";
        responseClass = ApiResult.class;
        needsLevel = false;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
