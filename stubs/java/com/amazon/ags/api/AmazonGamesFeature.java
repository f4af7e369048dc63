package com.amazon.ags.api;

/**
 * Stand-in for Amazon GameCircle's features (not served by any registry).
 */
public enum AmazonGamesFeature {
	Achievements,
	Leaderboards,
	Whispersync
}
