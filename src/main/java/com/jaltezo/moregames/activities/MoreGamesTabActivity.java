/*
 * Hosts four game screens as tabs in a TabHost, and each tab's content is an Activity started by
 * intent. onCreate initializes ApplicationParams, opens a Flurry session and logs which host
 * package started it. It then registers a tab listener that ends the previous timed tab event and
 * starts a new one, adds the tabs in index order, and selects the tab named by the launching
 * intent. onStop ends the Flurry session.
 */
package com.jaltezo.moregames.activities;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.jaltezo.moregames.R;
import com.jaltezo.moregames.utils.ApplicationParams;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class MoreGamesTabActivity extends TabActivity {

    private TabHost mTabHost;
    private Resources mRes;
    private LayoutInflater mLayoutInflater;

    public static final String TARGET_TAB = "target_tab";

    /**
     * These indexes must match the order of the placeTab calls in onCreate, because setCurrentTab
     * selects by position.
     */
    public static final int HOT_TAB_INDEX = 0;
    public static final int GAMES_TAB_INDEX = 1;
    public static final int NEWS_TAB_INDEX = 2;
    public static final int MY_TAB_INDEX = 3;
    
    /**
     * Each tag is the tab id, the key placeTab uses to pick a label, and the tab name sent to
     * Flurry on every change.
     */
    public static final String HOT_TAB_TAG="Hot";
    public static final String GAMES_TAB_TAG="All games";
    public static final String NEWS_TAB_TAG="News";
    public static final String MY_TAB_TAG="My games";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before getFlurryKey on the next line reads its value.
        ApplicationParams.init(this);
        
        FlurryAgent.onStartSession(this, ApplicationParams.getFlurryKey());
        Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("Started From Application", getPackageName());
		FlurryAgent.logEvent("Started From Application", parameters);
        
        setContentView(R.layout.tab_host_layout);
        mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mTabHost = getTabHost();
        mRes = getResources(); 
        
        //set flurry listener
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabName) {
            	// Closes the timing of the tab being left before a new timed event starts for the
            	// tab being entered.
            	FlurryAgent.endTimedEvent("More Games view tabs");
				Map<String, String> parameters = new HashMap<String, String>();
				parameters.put("Tab", tabName);
				FlurryAgent.logEvent("More Games view tabs", parameters, true);
            }
        });
        
        placeTab(HOT_TAB_TAG, HotGamesList.class, R.layout.tab_indicator_layout);
        placeTab(GAMES_TAB_TAG, GamesListActivity.class, R.layout.tab_indicator_layout);
        placeTab(NEWS_TAB_TAG, NewsActivity.class, R.layout.tab_indicator_layout);
        placeTab(MY_TAB_TAG, MyGamesListActivity.class, R.layout.tab_indicator_layout);
        
        // Falls back to the hot tab when the extra is missing; for example, TARGET_TAB = 2 opens
        // News.
        int target_tab = getIntent().getIntExtra(TARGET_TAB, HOT_TAB_INDEX);
        mTabHost.setCurrentTab(target_tab);
    }
    
    
    /**
     * Adds a tab with the given tag, content activity and indicator layout.
     */
    private void placeTab(String tabId, Class<?> clazz, int indicatorId){
        Intent intent = new Intent().setClass(this, clazz);
        // Inflated with no parent, because TabSpec attaches the indicator itself.
        View indicatorView = mLayoutInflater.inflate(indicatorId, null);
        TextView textView = (TextView)indicatorView.findViewById(R.id.text);
    	// A tag that matches none of the four constants gets an empty label.
    	String text="";
    	if(tabId.equals(HOT_TAB_TAG)){
    		text = mRes.getString(R.string.hot);
    	}else if(tabId.equals(GAMES_TAB_TAG)){
    		text = mRes.getString(R.string.games);
    	}else if(tabId.equals(NEWS_TAB_TAG)){
    		text = mRes.getString(R.string.news);
    	}else if(tabId.equals(MY_TAB_TAG)){
    		text = mRes.getString(R.string.my_games);
    	}
        textView.setText(text);
        TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tabId).setIndicator(indicatorView).setContent(intent);
        mTabHost.addTab(tabSpec);
    }

    @Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

}
