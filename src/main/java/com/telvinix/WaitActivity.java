package com.telvinix;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;

/**
 * A full-screen activity showing a centred large progress spinner. A static reference to the
 * latest instance lets close() finish it from elsewhere. Pressing back cancels and finishes it.
 */
public class WaitActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sThis = this;
		LinearLayout parent = new LinearLayout(this);
		parent.setGravity(Gravity.CENTER);
		parent.setOrientation(LinearLayout.VERTICAL);
		setContentView(parent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		parent.addView(new ProgressBar(this,null, android.R.attr.progressBarStyleLarge), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sets RESULT_CANCELED before finishing so a caller waiting for a result sees a cancel;
		// the key is still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		// Clears the reference only when it still points to this instance, so a newer instance
		// that is already showing stays reachable by close.
		if (sThis == this) {
			sThis = null;
		}
		super.onDestroy();
	}
	
	private static WaitActivity sThis;
	
	/**
	 * Does nothing when no instance is registered; clears the reference immediately so a repeated
	 * call is harmless.
	 */
	public static void close() {
		if (sThis != null) {
			sThis.finish();
			sThis = null;
		}
	}
	
}
