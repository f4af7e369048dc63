/*
 * Element, attribute and resource names shared by TelvinixTools and the tools. Element names are
 * compared with equals against children of the settings element, so game.xml must match their case
 * and spelling exactly.
 */
package com.telvinix.tools;

class TelvinixToolsConst {

	/**
	 * The billing and offers elements use the same attribute names, "debug" and "name". They do
	 * not clash, because each element's attributes are read on their own.
	 */
	public static final String BILLING_DEBUG = "debug";
	public static final String BILLING_NAME = "name";
	/**
	 * Billing has no wrapper; init only records its flags and name for onGameStarted.
	 */
	public static final String BILLING = "billing";
	public static final String LOG_LEVEL = "log_level";	
		
	/**
	 * Each of these element names makes TelvinixTools.init create, load and initialize one
	 * wrapper.
	 */
	public static final String CHARTBOOST = "chartboost";
	public static final String APPS_FLYER = "apps_flyer";
	public static final String MOCEAN = "mocean";
	public static final String PUSH_WOOSH = "push_woosh";
	public static final String MORE_GAMES = "more_games";
	public static final String RATE_MY_APP = "rate_my_app";
	public static final String ALAWAR_FRAMEWORK = "alawar_framework";
	public static final String FLURRY = "flurry";
	public static final String NEWSLETTER = "newsletter";
	public static final String TELLAFRIEND = "tell_a_friend";
	public static final String TAPJOY = "tapjoy";	
	public static final String FACEBOOK = "facebook";
	public static final String HEYZAP = "heyzap";
	public static final String ADMOB = "admob";
	public static final String GAME_CIRCLE = "game_circle";
	public static final String APPLOVIN = "applovin";
	public static final String TELBEVIO = "telbevio";

	public static final String FACEBOOK_SENDER = "sender";
	public static final String FACEBOOK_LINK = "link";

	/**
	 * Offers also has no wrapper; its debug flag and name are applied in onGameStarted.
	 */
	public static final String OFFERS = "offers";
	public static final String OFFERS_DEBUG = "debug";
	public static final String OFFERS_NAME = "name";

	public static final String TWITTER = "twitter";
	public static final String TWITTER_SENDER = "sender";
	public static final String TWITTER_LINK = "link";
	public static final String TWITTER_CONSUMER_KEY = "twitter_consumer_key";
	public static final String TWITTER_CONSUMER_SECRET = "twitter_consumer_secret";
	public static final String TWITTER_HOST = "twitter_host";
	public static final String TWITTER_SCHEME = "twitter_scheme";
	
	public static final String FACEBOOK_APP_ID = "facebook_app_id";
	
	public static final String PLAYPHONE_TAG = "playphone";
	public static final String PLAYPHONE_BILLING = "Playphone";
	
	public static final String PUBLIC_KEY = "public_key";
		
	public static final String VUNGLE = "vungle";
}
