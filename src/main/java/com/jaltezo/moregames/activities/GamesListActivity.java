/*
 * Main games screen with four category sections (arcade&action, brain&puzzle, sim&strategy,
 * quest&adventures) plus an all-games section, each backed by a list from BaseGamesList's tag map.
 * onCreate sets the layout before prepareContent so initCategoryBtns can find the category
 * headers. Each resume then runs initLists, which fills grids on screens larger than normal or row
 * lists otherwise and writes the four category counts. Tapping a category header shows or hides
 * its section and logs the change to Flurry.
 */
package com.jaltezo.moregames.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltezo.moregames.R;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class GamesListActivity extends BaseGamesList {
    public static final String TAG = "GamesListActivity";

    private void initCategoryBtns() {
        findViewById(R.id.arcade_and_action_category).setOnClickListener(new OnCategoryBtnClickListener(ARCADE_ACTION));
        findViewById(R.id.brain_and_puzzle_category).setOnClickListener(new OnCategoryBtnClickListener(BRAIN_PUZZLE));
        findViewById(R.id.sim_and_strategy_category).setOnClickListener(new OnCategoryBtnClickListener(SIM_STRATEGY));
        findViewById(R.id.quest_and_adventures_category).setOnClickListener(new OnCategoryBtnClickListener(QUEST_ADVENTURES));
    }

    /**
     * Leaves the counter text unchanged when the tag has no entry, as happens when neither tag of
     * the pair has any game.
     */
    private void setCounter(String tag, int id) {
        TextView counter = (TextView) findViewById(id);
        if (mTaggedGamesMap.get(tag) != null) {
            counter.setText(Integer.toString(mTaggedGamesMap.get(tag).size()));
        }
    }

    @Override
    protected void initLists() {
        super.initLists();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The layouts for the two size classes use different container ids: grid ids on larger
        // screens and list ids otherwise.
        if (SCREENLAYOUT_SIZE > Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            inflateGamesList(ARCADE_ACTION, inflater, R.id.arcade_and_action_grid);
            inflateGamesList(BRAIN_PUZZLE, inflater, R.id.brain_and_puzzle_grid);
            inflateGamesList(SIM_STRATEGY, inflater, R.id.sim_and_strategy_grid);
            inflateGamesList(QUEST_ADVENTURES, inflater, R.id.quest_and_adventures_grid);
            inflateGamesList(ALL, inflater, R.id.all_games_grid);
        } else {
            inflateGamesList(ARCADE_ACTION, inflater, R.id.arcade_and_action_list);
            inflateGamesList(BRAIN_PUZZLE, inflater, R.id.brain_and_puzzle_list);
            inflateGamesList(SIM_STRATEGY, inflater, R.id.sim_and_strategy_list);
            inflateGamesList(QUEST_ADVENTURES, inflater, R.id.quest_and_adventures_list);
            inflateGamesList(ALL, inflater, R.id.all_games_list);
        }

        // ALL has no counter; only the four category sections show one.
        setCounter(ARCADE_ACTION, R.id.count_arcade_action);
        setCounter(BRAIN_PUZZLE, R.id.count_brain_puzzle);
        setCounter(SIM_STRATEGY, R.id.count_sim_strategy);
        setCounter(QUEST_ADVENTURES, R.id.count_quest_adventures);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.games_list);
        TextView activityTitle = (TextView)findViewById(R.id.activity_title);
        activityTitle.setText(R.string.games);

        prepareContent();
    }

    @Override
    protected void prepareContent() {
        super.prepareContent();
        initCategoryBtns();
    }

    /**
     * Toggles the section stored under its tag in mLists, so it relies on initLists having run in
     * onResume first. The expander inside the clicked header is enabled while the section is
     * hidden and disabled while it is shown. Each toggle is logged as a timed Flurry event, with
     * Category Opened or Category Closed mapped to the tag.
     */
    private final class OnCategoryBtnClickListener implements View.OnClickListener {
        private String mTag;

        public OnCategoryBtnClickListener(String tag) {
            mTag = tag;
        }

        public void onClick(View v) {
            Map<String, String> parameters = new HashMap<String, String>();
            ViewGroup vg = mLists.get(mTag);
            if (vg.getVisibility() == View.VISIBLE) {
                vg.setVisibility(View.GONE);
                v.findViewById(R.id.expander).setEnabled(true);
                parameters.put("Category Closed", mTag);
            } else {
                vg.setVisibility(View.VISIBLE);
                v.findViewById(R.id.expander).setEnabled(false);
                parameters.put("Category Opened", mTag);
            }
            FlurryAgent.logEvent("Category", parameters, true);
        }
    }

}
