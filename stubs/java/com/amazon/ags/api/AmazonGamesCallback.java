package com.amazon.ags.api;

/**
 * Stand-in for Amazon GameCircle's start callback (not served by any registry).
 */
public interface AmazonGamesCallback {
	void onServiceReady(AmazonGamesClient client);

	void onServiceNotReady(AmazonGamesStatus status);
}
