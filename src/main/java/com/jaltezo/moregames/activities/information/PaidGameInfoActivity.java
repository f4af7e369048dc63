/*
 * Shows the info screen for a game that is not yet installed, and wires the buy button to a market
 * click listener built for the current game. Whenever the screen resumes and the game's status is
 * INSTALLED, it hands over to the installed-game screen, passing on the game and the recommended
 * games, and closes itself.
 */
package com.jaltezo.moregames.activities.information;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.jaltezo.core.entity.BaseGameInfo;
import com.jaltezo.moregames.R;
import com.jaltezo.moregames.utils.GamesListenerFactory;

public class PaidGameInfoActivity extends BaseGameInfoActivity {
	private static final String TAG = "PAID_GAME_INFO_ACTIVITY";
	private TextView customBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "ON CREATE");
		setContentView(R.layout.game_info_paid);
		initInfoActivity();

		customBtn = (TextView) findViewById(R.id.buyBtn);
		customBtn.setOnClickListener(GamesListenerFactory
				.getMarketBtnClickListener(this, mGame));
		TextView title = (TextView) findViewById(R.id.activity_title);
		title.setText("");
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mGame.getStatus() == BaseGameInfo.GameStatus.INSTALLED) {
			Intent launchInfo = new Intent(this,
					InstalledGameInfoActivity.class);
			launchInfo.putExtra("recommended_games",
					getIntent().getSerializableExtra("recommended_games"));
			launchInfo.putExtra("application", mGame);
			startActivity(launchInfo);
			// Finishing removes this screen from the back stack.
			finish();
		}
	}
}
