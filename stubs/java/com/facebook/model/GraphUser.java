package com.facebook.model;

/**
 * Stand-in for the Facebook SDK 3.x user object (not served by any registry).
 */
public interface GraphUser {
	String getId();
}
