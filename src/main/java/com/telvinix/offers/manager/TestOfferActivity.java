package com.telvinix.offers.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.telvinix.offers.R;

public class TestOfferActivity extends Activity {
	public final static String DEBUG_RESULT_CODE = "com.telvinix.offers.manager.TestOfferActivity.DEBUG_RESULT_CODE";
	public EditText mNumberOfCoins;
	public Button mUnlockChapterButton;
	public Button mEarnCoinsButton;
	
	private boolean mIsCurrency;
	
	public void EarnCoinsButtonClick(View v) {
		// An empty field shows a toast and keeps the activity open with no result set. Any other
		// text is passed back as typed, and OffersManager turns a non-number into 0.
		if (mNumberOfCoins.getText().toString().equals("")) {
			String message = "\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
		}
		else {
			Intent data = new Intent();
			data.putExtra(DEBUG_RESULT_CODE, mNumberOfCoins.getText().toString());
			setResult(RESULT_OK, data);
			finish();
		}
	}
	
	public void UnlockChapterButtonClick(View v) {
		Intent data = new Intent();
		// Unlocking always reports a count of 1.
		data.putExtra(DEBUG_RESULT_CODE, "1");
		setResult(RESULT_OK, data);
		finish();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Expects the starting intent to carry extras holding isCurrency, as openFakeCatalog
		// provides.
		mIsCurrency = getIntent().getExtras().getBoolean("isCurrency");

		setContentView(R.layout.activity_test_offer);

		mNumberOfCoins = (EditText) findViewById(R.id.editText1);
		mUnlockChapterButton = (Button) findViewById(R.id.unlock_chapter_button);
		mEarnCoinsButton = (Button) findViewById(R.id.earn_coins_button);
		
		// Currency mode hides the unlock button; item mode hides both the coin field and the earn
		// button.
		if (mIsCurrency) {
			mUnlockChapterButton.setVisibility(View.GONE);
		} else {
			mEarnCoinsButton.setVisibility(View.GONE);
			mNumberOfCoins.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.test_offer, menu);
		return true;
	}

}
