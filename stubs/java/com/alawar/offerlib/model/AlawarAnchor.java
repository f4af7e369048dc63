package com.alawar.offerlib.model;

/**
 * Stand-in for the offer framework SDK's anchor (not served by any registry): a place in the game
 * where offers show.
 */
public class AlawarAnchor {

	private final String mId;

	public AlawarAnchor(String id) {
		mId = id;
	}

	@Override
	public String toString() {
		return "AlawarAnchor " + mId;
	}
}
