/*
 * Receives the outcome of a language switch. On completion it posts a LanguageSwitchRunnable to
 * the UI thread to restart the activity. On error it shows a long toast with the text
 * toast_error_language_selection.
 */
package com.telbevio.sdk;

import android.widget.Toast;

import com.telbevio.sdk.activity.PersonalActivity;

public final class LanguageSwitchHandler implements SwitchCallback {

    final PersonalActivity activity;

    public LanguageSwitchHandler(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        // runOnUiThread runs the restart at once when already on the main thread and queues it
        // otherwise, so the thread that reports completion does not matter.
        this.activity.runOnUiThread(new LanguageSwitchRunnable(this));
    }

    @Override
    public final void onError() {
        Toast.makeText(
        	activity,
        	SdkUtils.getStringResource(
        		PersonalActivity.asContext(activity),
				"toast_error_language_selection"
			),
        	Toast.LENGTH_LONG
		).show();
    }

}
