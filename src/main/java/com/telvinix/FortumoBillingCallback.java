/*
 * Host hooks that FortumoBilling needs: the launching activity, an external files directory and a
 * way to post work to the game thread.
 */
package com.telvinix;

import android.app.Activity;

import java.io.File;

public interface FortumoBillingCallback {
	
	Activity getActivity();
	File getExternalFilesDir();
	void postToGameThread(Runnable runnable);
	
}
