package com.getjar.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the GetJar SDK's offer screen (not served by any registry). It shows one offer for
 * the item or currency it was opened for; completing it returns that item and its count (1 for an
 * item, OFFER_COINS for a currency) as the screen's result. Back leaves without completing.
 * Nothing is paid or sent anywhere.
 */
public class OfferActivity extends Activity {

	public static final String EXTRA_ITEM_ID = "ITEM_ID";
	public static final String EXTRA_COUNT = "COUNT";
	static final String EXTRA_IS_CURRENCY = "IS_CURRENCY";

	/** What one completed offer pays for a currency. */
	static final double OFFER_COINS = 100;

	/** The offer screen for one item, or for a currency. */
	public static Intent newOfferIntent(Context context, String itemId, boolean isCurrency) {
		return new Intent(context, OfferActivity.class).putExtra(EXTRA_ITEM_ID, itemId).putExtra(EXTRA_IS_CURRENCY, isCurrency);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String itemId = getIntent().getStringExtra(EXTRA_ITEM_ID);
		final double count = getIntent().getBooleanExtra(EXTRA_IS_CURRENCY, false) ? OFFER_COINS : 1;
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView offer = new TextView(this);
		offer.setText("Complete an offer to get " + (int) count + " " + itemId);
		Button complete = new Button(this);
		complete.setText("Complete offer");
		complete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK, new Intent().putExtra(EXTRA_ITEM_ID, itemId).putExtra(EXTRA_COUNT, count));
				finish();
			}
		});
		layout.addView(offer);
		layout.addView(complete);
		setContentView(layout);
	}
}
