package com.alawar.offerlib.model;

/**
 * Stand-in for the offer framework SDK's reward tier of an offer (not served by any registry).
 */
public class AlawarTier {

	private final String mId;
	private final String mTitle;

	public AlawarTier(String id, String title) {
		mId = id;
		mTitle = title;
	}

	public String getId() {
		return mId;
	}

	public String getTitle() {
		return mTitle;
	}
}
