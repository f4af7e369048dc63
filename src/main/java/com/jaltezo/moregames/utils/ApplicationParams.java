/*
 * Loads a properties resource once and serves its values through static getters, each returning
 * the value stored under one fixed key, or null when that key is absent. init must run before any
 * getter, because appProperties stays null until then and a getter would throw a
 * NullPointerException.
 */
package com.jaltezo.moregames.utils;

import android.content.Context;

import com.jaltezo.moregames.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public abstract class ApplicationParams {
	
	private static Properties appProperties;
	
	/**
	 * Replaces any earlier table. A read failure becomes an unchecked RuntimeException, and the
	 * stream is closed in every case, with a failure on close ignored.
	 */
	public static void init(Context context) {
		appProperties = new Properties();
		InputStream inputStream = context.getResources().openRawResource(R.raw.system_strings);
		try {
			appProperties.load(inputStream);
		} catch (IOException e) {
			throw new RuntimeException("Property file was not found", e);
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
			}
		}
	}
	
	public static String getGamesConnectionURL() {
		return appProperties.getProperty("gamesConnectionURL");
	}
    
	public static String getNewsConnectionURL() {
		return appProperties.getProperty("newsConnectionURL");
	}
    
	public static String getTwitterGroup() {
		return appProperties.getProperty("alawarTwitterAccount");
	}
    
	public static String getFacebookGroup() {
		return appProperties.getProperty("alawarFacebookGroup");
	}
    
	public static String getPid() {
		return appProperties.getProperty("pid");
	}
    
	public static String getMoreGamesURL(){
		return appProperties.getProperty("moreGamesURL");
	}
    
	public static String getCatalog() {
		return appProperties.getProperty("marketCatalog");
	}
	
	public static String getFacebookApp(){
		return appProperties.getProperty("alawarFacebookApp");
	}
	
	public static String getFlurryKey(){
		return appProperties.getProperty("flurryKey");
	}
}
