/*
 * Details screen for a game that is not installed. It uses the free layout and runs the shared
 * setup. On each resume it turns the download button into an install button wired to the market
 * listener. If the game's status is INSTALLED at that point, it opens InstalledGameInfoActivity
 * for the same game and finishes itself.
 */
package com.jaltezo.moregames.activities.information;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.jaltezo.core.entity.BaseGameInfo;
import com.jaltezo.moregames.R;
import com.jaltezo.moregames.utils.GamesListenerFactory;

public class FreeGameInfoActivity extends BaseGameInfoActivity {

	private static final String TAG = "FREE_GAME_INFO_ACTIVITY";
	TextView text;

	private void setCustomButton() {
		text.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.share_btn));
		text.setText(R.string.install);
		text.setOnClickListener(GamesListenerFactory.getMarketBtnClickListener(this, mGame));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "ON CREATE");
		setContentView(R.layout.game_info_free);
		initInfoActivity();
		// The button is found in onCreate, before onResume, where setCustomButton needs it.
		text = (TextView) findViewById(R.id.downloadBtn);
		TextView activityTitle = (TextView) findViewById(R.id.activity_title);
		activityTitle.setText("");
	}

	@Override
	public void onResume() {
		super.onResume();
		setCustomButton();
		if (mGame.getStatus() == BaseGameInfo.GameStatus.INSTALLED) {
			Intent intent = new Intent(this, InstalledGameInfoActivity.class);
			intent.putExtra(CURRENT_GAME, mGame);
			startActivity(intent);
			finish();
		}
	}
}
