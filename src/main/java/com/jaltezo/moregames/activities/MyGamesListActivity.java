/*
 * Shows the games that are present on the device. Each time the screen resumes, it passes mGames
 * to InstalledGameSaver and keeps the games whose status is INSTALLED or NEW_UPDATE. It stores
 * that list under the "installed" key and inflates it into a grid on layouts larger than LARGE,
 * and into a list otherwise.
 */
package com.jaltezo.moregames.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.jaltezo.core.entity.BaseGameInfo;
import com.jaltezo.core.utils.InstalledGameSaver;
import com.jaltezo.moregames.R;
import com.jaltezo.moregames.entities.GameInfo;

import java.util.ArrayList;
import java.util.List;

public class MyGamesListActivity extends BaseGamesList {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_games_list);
		TextView tv = (TextView) findViewById(R.id.activity_title);
		tv.setText(R.string.my_games);
		prepareContent();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Rebuilt on every resume, so games installed or removed while the screen was hidden show
		// up on return.
		List<GameInfo> games = new ArrayList<GameInfo>();
		
		// Runs before the loop reads each game's status.
		InstalledGameSaver.checkIfInstalled(this, mGames);
    	for(GameInfo game : mGames){
    		if(game.getStatus() == BaseGameInfo.GameStatus.INSTALLED || game.getStatus() == BaseGameInfo.GameStatus.NEW_UPDATE){
    			games.add(game);
    		}
    	}
    	
		// put replaces the previous list, so repeated resumes never pile up entries.
		mTaggedGamesMap.put("installed", games);
		
		if (SCREENLAYOUT_SIZE > Configuration.SCREENLAYOUT_SIZE_LARGE) {
			inflateGamesList("installed", (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE),R.id.games_grid);
		} else {
			inflateGamesList("installed", (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE),R.id.games_list);
		}
	}
}
