package com.alawar.offerlib.model;

/**
 * Stand-in for the offer framework SDK's completed offer (not served by any registry).
 */
public class AlawarCompletedOffer {

	private final String mId;
	private final AlawarTier mTier;

	public AlawarCompletedOffer(String id, AlawarTier tier) {
		mId = id;
		mTier = tier;
	}

	public String getId() {
		return mId;
	}

	public AlawarTier getTier() {
		return mTier;
	}
}
