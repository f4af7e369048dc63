package com.amazon.ags.api;

/**
 * Stand-in for Amazon GameCircle's response callback (not served by any registry).
 */
public interface AGResponseCallback<T> {
	void onComplete(T result);
}
