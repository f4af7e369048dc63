package com.telbevio.sdk;

/**
 * Told by an EditSwitcher the text the user leaves its editor with.
 */
public interface EditCompleteListener {

	void onComplete(CharSequence text);
}
