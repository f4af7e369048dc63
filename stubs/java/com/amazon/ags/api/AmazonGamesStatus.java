package com.amazon.ags.api;

/**
 * Stand-in for Amazon GameCircle's service states (not served by any registry).
 */
public enum AmazonGamesStatus {
	INITIALIZING,
	SERVICE_CONNECTED,
	CANNOT_INITIALIZE
}
