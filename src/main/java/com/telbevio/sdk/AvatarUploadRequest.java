package com.telbevio.sdk;

import org.json.JSONException;

/**
 * Uploads the player's picture ("uav"): a PNG, base64-encoded, under "img". The answer is the
 * address the picture is served at.
 */
public final class AvatarUploadRequest extends BaseRequest {

	public AvatarUploadRequest(String pngBase64) {
		requestName = "uav";
		responseClass = AvatarResult.class;
		needsLevel = false;
		try {
			params.put("img", pngBase64);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final boolean isValid() {
		return params.optString("img", "").length() > 0;
	}
}
