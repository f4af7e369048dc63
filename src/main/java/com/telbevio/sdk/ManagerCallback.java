/*
 * Applies server-pushed settings from any successful response; RequestManager.sendRequest attaches
 * one of these to every request it sends, and failures are ignored.
 */
package com.telbevio.sdk;

import org.json.JSONObject;

final class ManagerCallback implements RequestCallback {

    private RequestManager manager;

    private final BaseRequest request;

    ManagerCallback(RequestManager manager, BaseRequest request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public final void onSuccess(ApiResult result) {
        Class clazz = request.getClass();
        // After a profile update or refresh succeeds, the stored profile data is cleared, so
        // getProfile returns null until it is saved again.
        if (clazz == ProfileUpdateRequest.class || clazz == RefreshRequest.class) {
            UserManager.getInstance().clearSession();
        }

        JSONObject data = result.getData();
        if (data != null) {
            if (data.has("u")) {
                RequestManager.setApiUrl(data.optString("u"));
            }

            if (data.has("psr")) {
                // Read as seconds: sendPoints multiplies it by 1000 before comparing it with
                // elapsed milliseconds.
                RequestManager.pointsSendTimeout = data.optInt("psr");
            }

            if (data.has("ad")) {
                JSONObject ad = data.optJSONObject("ad");
                AdSession ads = ZeeApplication.getInstance().getAdSession();
                // Missing ad flags fall back to these defaults: ads shown, the three other formats
                // off.
                ads.setShowAds(ad.optBoolean("sh", true));
                ads.setShowBigFullscreen(ad.optBoolean("bfsh", false));
                ads.setShowMpAd(ad.optBoolean("admp", false));
                ads.setShowSadc(ad.optBoolean("sadc", false));
            }
        }

    }

    @Override
    public final void onFailure(ApiResult result) {
    }

}
