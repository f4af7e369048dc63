package com.jaltezo.moregames.utils;

import android.text.Html;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * Class that allow to get rate of app from the market
 *
 */
public class MarketRate {
	/** url for GET request */
	public final static String MARKET_APP_INFO = "https://market.android.com/details?id=";
	public final static String ATTR_NAME = "average-rating-value";

    public final static String searchRatingcondition = "Average rating:";

	/**
	 * Loads the market page of the application and reads the average rating
	 * that follows the "Average rating:" text in it
	 * 
	 * @param apkId id of game, that need get app rate
	 * @return rating of app
	 * @throws IllegalStateException
	 * @throws IOException
	 */
	public static float getRate(String apkId) throws IllegalStateException, IOException {
				// Each call builds its own client with default settings, so Connector's 5 s
				// timeouts do not apply here.
				HttpClient httpclient = new DefaultHttpClient();
				try {
				HttpContext localContext = new BasicHttpContext();
				HttpGet httpGet = new HttpGet(MARKET_APP_INFO + apkId);
				HttpResponse response = httpclient.execute(httpGet, localContext);
				String result = "";
				BufferedReader reader = new BufferedReader(new InputStreamReader(response
						.getEntity().getContent()));
				String line = null;
				// The whole page is held in memory as one string.
				while ((line = reader.readLine()) != null) {
					result += line + "\n";
				}
				// Tags are stripped so the label can be found in the visible text.
				String temp = Html.fromHtml(result).toString();
				StringBuilder sb = new StringBuilder(temp);
				
				// Keeps only the text after the label. The page must contain the label for the
				// rating that follows it to be read.
				temp = sb.substring(sb.indexOf(searchRatingcondition) + searchRatingcondition.length());
				sb = new StringBuilder(temp);
				return Float.valueOf(sb.substring(sb.indexOf(temp) + 2, 5));
				} finally {
					// Closes the page's connection whether or not the rating was read.
					httpclient.getConnectionManager().shutdown();
				}
			
	}
}
