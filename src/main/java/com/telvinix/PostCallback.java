/*
 * Two hooks that post a Runnable to the main thread or to the game thread.
 */
package com.telvinix;

public interface PostCallback {
	void postToMainThread(Runnable action);
	void postToGameThread(Runnable action);
}
