package com.facebook;

/**
 * Stand-in for the Facebook SDK 3.x login behaviours (not served by any registry).
 */
public enum SessionLoginBehavior {
	SSO_WITH_FALLBACK,
	SSO_ONLY,
	SUPPRESS_SSO
}
