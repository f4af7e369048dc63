/*
 * Gives tools the host Activity, its post callback and its view.
 */
package com.telvinix.tools;

import android.app.Activity;
import android.view.View;

import com.telvinix.PostCallback;

public interface IGameActivity {
	
	Activity getActivity();
	PostCallback getCallback();
	View getView();

}
