/*
 * Details screen for an installed game. After the shared setup with the installed layout, it
 * registers with mObservable and turns the button into a play button when the game's status is
 * INSTALLED or NEW_UPDATE. update re-applies that check on each notification, so a status change
 * reported through the observable updates the button without recreating the screen.
 */
package com.jaltezo.moregames.activities.information;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.jaltezo.core.entity.BaseGameInfo;
import com.jaltezo.moregames.R;
import com.jaltezo.moregames.utils.GamesListenerFactory;

import java.util.Observable;
import java.util.Observer;

public class InstalledGameInfoActivity extends BaseGameInfoActivity implements
		Observer {
	private static final String TAG = "INSTALLED_GAME_INFO_ACTIVITY";
	TextView customBtn;
	
	/**
	 * For any other status the button keeps its current text and listener.
	 */
	private void setCustomBtn() {
		if (mGame.getStatus() == BaseGameInfo.GameStatus.INSTALLED || mGame.getStatus() == BaseGameInfo.GameStatus.NEW_UPDATE) {
			customBtn.setText(R.string.play);
			customBtn.setOnClickListener(GamesListenerFactory.getPlayBtnClickListener(this, mGame));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "ON CREATE");
		setContentView(R.layout.game_info_installed);
		initInfoActivity();
		customBtn = (TextView) findViewById(R.id.playBtn);
		// Registration must follow the lookup of customBtn, since a notification calls
		// setCustomBtn, which uses it.
		mObservable.addObserver(this);
		setCustomBtn();
		TextView activityTitle = (TextView) findViewById(R.id.activity_title);
		activityTitle.setText("");
	}

	@Override
	public void update(Observable observable,
			Object data) {
			setCustomBtn();		
	}
	
}
