/*
 * Acts as a launcher that picks the first screen and then finishes itself. Onboarding appears only
 * when the user is unauthorized and the first_launch flag is still at its default of true.
 * Otherwise the entry activity class from TelbeVio is started.
 */
package com.telbevio.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.telbevio.sdk.TelbeVio;

public class TelbeVioActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences prefs = getSharedPreferences("pref_launch_set",
				Context.MODE_PRIVATE);
		boolean firstLaunchFlag = prefs.getBoolean("first_launch", true);
		Intent i = null;
		if (!TelbeVio.isAuthorized() && firstLaunchFlag) {
			i = new Intent(this, GetStartedActivity.class);
		} else {
			Class<?> targetClass = TelbeVio
					.getEntryActivityClass();
			i = new Intent(this, targetClass);
		}
		// The flag is cleared on every launch, whichever branch ran, so onboarding can appear at
		// most once.
		prefs.edit().putBoolean("first_launch", false).commit();
		startActivity(i);
		finish();
	}
}
