package com.telbevio.sdk;

import org.json.JSONException;

/**
 * One impression of an external ad ("imp"): the ad's id ("i") and type ("t"), where it was placed
 * ("pl") and how many seconds it was on screen ("vs"). Sent in an EventBatch.
 */
public class ImpressionEvent extends BaseRequest {

	private AdView adView;

	public ImpressionEvent(String adId, String adType) {
		requestName = "imp";
		responseClass = ApiResult.class;
		needsLevel = false;
		put("i", adId);
		put("t", adType);
	}

	public final void setPlacement(String placement) {
		put("pl", placement);
	}

	public final void setVisibleSeconds(long seconds) {
		put("vs", seconds);
	}

	/** The ad this impression is of. */
	public final void setAdView(AdView adView) {
		this.adView = adView;
	}

	private void put(String key, Object value) {
		try {
			params.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isValid() {
		return true;
	}
}
