/*
 * Removes the flyer through Flyer.hideImmediately when the animation it listens to ends; the start
 * and repeat callbacks do nothing.
 */
package com.telbevio.sdk;

import android.view.animation.Animation;

import com.telbevio.sdk.ui.Flyer;

/**
 * Hides a Flyer for good once its slide-out ends.
 */
public final class FlyerHideListener implements Animation.AnimationListener {

	private final Flyer flyer;

	public FlyerHideListener(Flyer flyer) {
		this.flyer = flyer;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Runs only once the slide-out has finished, so the flyer stays on screen while it moves.
		Flyer.hideImmediately(flyer);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
