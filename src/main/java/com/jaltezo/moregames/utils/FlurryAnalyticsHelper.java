/*
 * Holds the event names and the parameter key used to log analytics events through FlurryAgent.
 * GamesListenerFactory sends each event with a map that holds at most one entry, stored under App.
 */
package com.jaltezo.moregames.utils;

public abstract class FlurryAnalyticsHelper {
	
	/**
	 * The parameter key under which the listeners store either a game's apk id or a social-network
	 * event name.
	 */
	public static final String App = "App";
	public static final String News = "news";
	//start more games
	public static final String StartedFromEvent = "Started From Application";
	public static final String TabEvent = "More Games view tabs";
	public static final String ExitEvent = "Exit Event";
	public static final String SettingsEvent = "Check Settings Event";
	public static final String CategoryEvent = "Category";
	public static final String CategoryEvent_OPEN = "Category Opened";
	public static final String CategoryEvent_CLOSED = "Category Closed";
	//category tabs
	public static final String TabEvent_TAB = "Tab";
	/**
	 * Four tab labels kept in this order, so an index from 0 to 3 selects one; reordering them
	 * changes what each index selects.
	 */
	public static final String[] TabEvent_TABMas = {"Hot" , "All Games", "News", "My Games"};
	//my gamesPanel
	public static final String RetryEvent = "Retry";
	public static final String OfflineEvent = "Enable offline mode";
	//appInfo
	public static final String AppPlayEvent = "Start app";
	public static final String AppMarketEvent = "Go to Android Market";
	public static final String AppShareEvent = "App share";
	public static final String AppViewScreenshots = "App view screenshots";
	//newsInfo
	public static final String NewsViewEvent = "View full news";
	//social networks
	public static final String SocialNetworkGroupEvent = "Open Group in social Network";
	public static final String FacebookViewEvent = "Go to Alawar Group in facebook";
	public static final String TwitterGroupEvent = "Go to Alawar Group in twitter";
	public static final String AppViewEvent = "App info";
	public static final String BackEvent = "Back";
	
}
