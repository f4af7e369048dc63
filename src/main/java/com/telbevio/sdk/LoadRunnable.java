package com.telbevio.sdk;

import com.telbevio.sdk.ui.Flyer;

/**
 * Starts the load of a Flyer's card, for the listener given to Flyer.load.
 */
public final class LoadRunnable implements Runnable {

	private final Flyer flyer;

	public LoadRunnable(Flyer flyer) {
		this.flyer = flyer;
	}

	@Override
	public final void run() {
		Flyer.loadCardImage(flyer, Flyer.getLoadListener(flyer));
	}
}
