package com.alawar.offerlib;

import com.alawar.offerlib.model.AlawarAnchor;
import com.alawar.offerlib.model.AlawarCompletedOffer;
import com.alawar.offerlib.model.AlawarSession;

/**
 * Stand-in for the offer framework SDK's observer (not served by any registry).
 */
public interface AlawarObserver {
	void onAnchorCompleted(String anchorId, AlawarAnchor anchor);

	void onAnchorShown(String anchorId, AlawarAnchor anchor);

	void onError(AlawarException exception);

	boolean onOfferCompleted(AlawarCompletedOffer offer);

	void onSessionStarted(AlawarSession session);
}
