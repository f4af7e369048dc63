package com.telbevio.sdk;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.telbevio.sdk.ui.Flyer;

/**
 * Second half of a Flyer's flip: once the card stands edge-on, its redeemed side replaces the
 * front and turns in from the other edge.
 */
public final class FlipAnimationListener implements Animation.AnimationListener {

	private final Flyer flyer;

	public FlipAnimationListener(Flyer flyer) {
		this.flyer = flyer;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// the edge-on front goes for good, not kept on screen while it leaves
		Flyer.getContainer(flyer).clearAnimation();
		Flyer.refreshRedeemed(flyer);
		float centerX = Flyer.getContainer(flyer).getWidth() / 2f;
		float centerY = Flyer.getContainer(flyer).getHeight() / 2f;
		Rotate3dAnimation rotation = new Rotate3dAnimation(-90, 0, centerX, centerY, 310, false);
		rotation.setDuration(500);
		rotation.setInterpolator(new DecelerateInterpolator());
		Flyer.getContainer(flyer).startAnimation(rotation);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
