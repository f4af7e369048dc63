/*
 * Lists the games that carry one tag, taking the tag and the screen title from the launching
 * intent's extras. onCreate sets the layout and title and calls prepareContent. onResume then
 * calls inflateGamesList for the tag into R.id.games_list, so the list is inflated again each time
 * the screen resumes.
 */
package com.jaltezo.moregames.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.jaltezo.moregames.R;

public class SimpleGameList extends BaseGamesList {

	/**
	 * Intent extra keys that launchers use to pass the tag to filter by and the title text.
	 */
	public static final String TAG_TO_SHOW = "tag";
	public static final String TITLE_GAME_LIST = "title";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_games_list);
		String title = getIntent().getStringExtra(TITLE_GAME_LIST);
		TextView activityTitle = (TextView) findViewById(R.id.activity_title);
		activityTitle.setText(title);
		prepareContent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		String tagToShow = getIntent().getStringExtra(TAG_TO_SHOW);
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflateGamesList(tagToShow, layoutInflater, R.id.games_list);
	}
}
