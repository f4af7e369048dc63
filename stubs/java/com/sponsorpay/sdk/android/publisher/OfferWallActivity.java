package com.sponsorpay.sdk.android.publisher;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the SponsorPay SDK's offer wall screen (not served by any registry). It shows one
 * offer; completing it earns OFFER_COINS coins on a currency wall (for the account it was opened
 * for) or unlocks the item of an unlock wall (for its user). Back leaves without completing.
 */
public class OfferWallActivity extends Activity {

	static final String EXTRA_ACCOUNT = "EXTRA_ACCOUNT";
	static final String EXTRA_USER_ID = "EXTRA_USER_ID";
	static final String EXTRA_UNLOCK_ITEM_ID = "UNLOCK_ITEM_ID";
	static final String EXTRA_UNLOCK_ITEM_NAME = "UNLOCK_ITEM_NAME";

	/** What one completed offer pays on a currency wall. */
	static final double OFFER_COINS = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String account = getIntent().getStringExtra(EXTRA_ACCOUNT);
		final String userId = getIntent().getStringExtra(EXTRA_USER_ID);
		final String itemId = getIntent().getStringExtra(EXTRA_UNLOCK_ITEM_ID);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView offer = new TextView(this);
		offer.setText(itemId != null ? "Complete an offer to unlock " + getIntent().getStringExtra(EXTRA_UNLOCK_ITEM_NAME)
				: "Complete an offer to earn " + (int) OFFER_COINS + " coins");
		Button complete = new Button(this);
		complete.setText("Complete offer");
		complete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SponsorPayPublisher.completeOffer(account, userId, itemId, OFFER_COINS);
				setResult(RESULT_OK);
				finish();
			}
		});
		layout.addView(offer);
		layout.addView(complete);
		setContentView(layout);
	}
}
