package com.facebook;

/**
 * Stand-in for the Facebook SDK 3.x default audience of posts (not served by any registry).
 */
public enum SessionDefaultAudience {
	NONE,
	ONLY_ME,
	FRIENDS,
	EVERYONE
}
