package com.telbevio.sdk;

import android.content.Context;

import java.util.Map;

/**
 * An interstitial from another ad network, loaded and shown on the ad server's word. The server
 * extras name what the network needs (its ad unit id, say); the outcome goes to the listener.
 */
public abstract class CustomInterstitial {

	protected abstract void load(Context context, InterstitialListener listener, Map<String, Object> localExtras, Map<String, String> serverExtras);

	protected abstract void show();

	/** Drops every callback; the interstitial is not used again. */
	protected abstract void invalidate();
}
