package com.telbevio.sdk;

import org.json.JSONException;

/**
 * One named value reported beside an impression ("adp": "k" the name, "v" the value), such as the
 * ad's advertiser. Sent in an EventBatch.
 */
public class AdParam extends BaseRequest {

	public AdParam(String key, String value) {
		requestName = "adp";
		responseClass = ApiResult.class;
		needsLevel = false;
		try {
			params.put("k", key);
			params.put("v", value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isValid() {
		return true;
	}
}
