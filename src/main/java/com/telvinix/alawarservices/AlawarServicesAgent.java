/*
 * Builds signed GET requests to a fixed entry url and reads the user's bonus code from the JSON
 * reply. init stores the app id, user id and hash key in static fields. Each must be set before a
 * request, since its getter throws NullPointerException when it is null. buildUrl signs the
 * parameters, getResponse fetches the body, and getUserBonusCode combines the two.
 */
package com.telvinix.alawarservices;

import com.telvinix.diag.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class AlawarServicesAgent {
	// Constants
	private static final String ACTION_GET_BONUS_CODE = "get-user-bonus-code";
	private static final String BASE_URL = "http://mog.games.example/entry.php";
	private static final String KEY_APP_ID = "appid";
	private static final String KEY_USER_ID = "userid";
	private static final String TAG = "TelvinixAlawarServicesAgent";

	private static String s_AppId = null;
	private static String s_UserId = null;
	private static String s_HashKey = null;

	/**
	 * Keys are sorted so the url order and the hash input are stable. For action
	 * "get-user-bonus-code" with appid=a and userid=u, the url becomes
	 * BASE_URL?get-user-bonus-code&appid=a&userid=u&hash=H, where H is the MD5 of "appiduserid"
	 * followed by the hash key, written in hex.
	 */
	private static String buildUrl(String action, Map<String, String> parameters) {
		String url = BASE_URL + "?" + action;
		String hash = "";

		if (null != parameters) {
			ArrayList<String> keys = new ArrayList<String>(parameters.keySet());
			Collections.sort(keys);
			for (String key : keys) {
				url += "&" + key + "=" + parameters.get(key).toString();
				hash += key;
			}
		}

		// Appended even when there are no parameters, so getHashKey throws if init was not called.
		hash += getHashKey();

		try {
			byte[] bytesOrigin = hash.getBytes("UTF-8");
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			byte[] bytesMd5 = messageDigest.digest(bytesOrigin);
			// The signum 1 makes the digest a positive number, so the hex text has no minus sign.
			hash = new BigInteger(1, bytesMd5).toString(16);
			url += "&hash=" + hash;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		Log.d(TAG, "Request url has been built. " + "Url: " + url);

		return url;
	}

	private static String getAppId() {
		if (null == s_AppId) {
			throw new NullPointerException("Invalid AppId. AlawarServicesAgent wasn't inititalized.");
		}

		return s_AppId;
	}

	private static String getHashKey() {
		if (null == s_HashKey) {
			throw new NullPointerException("Invalid UserId. AlawarServicesAgent wasn't inititalized.");
		}

		return s_HashKey;
	}

	/**
	 * Returns the body of a 200 reply, or an empty string for any other status or any network
	 * error.
	 */
	public static String getResponse(String action, Map<String, String> parameters) {
		HttpClient httpClient = new DefaultHttpClient();

		try {
			HttpGet get = new HttpGet(buildUrl(action, parameters));
			HttpResponse response = httpClient.execute(get);

			StatusLine statusLine = response.getStatusLine();
			if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				response.getEntity().writeTo(outputStream);
				outputStream.close();
				return outputStream.toString();
			} else {
				response.getEntity().getContent().close();
				// A non-200 reply releases its content stream and reaches the same empty-string
				// result through the IOException handler.
				throw new IOException(statusLine.getReasonPhrase());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// A new client is created on each call, so its connection manager is shut down on
			// every path.
			httpClient.getConnectionManager().shutdown();
		}

		return "";
	}

	public static String getUserBonusCode() {
		String code = null;

		// appid and userid are required; getAppId and getUserId throw before any request is sent
		// if init was not called.
		Map<String, String> arguments = new TreeMap<String, String>();
		arguments.put(KEY_APP_ID, getAppId());
		arguments.put(KEY_USER_ID, getUserId());

		String response = getResponse(ACTION_GET_BONUS_CODE, arguments);

		Log.d(TAG, "Response for request for new user bonus code is: " + response);

		try {
			// Expects {"Response":{"code":...}}; an empty or differently shaped reply throws
			// JSONException, and the method returns null.
			JSONObject jsonResponse = new JSONObject(response);
			JSONObject jsonEntry = jsonResponse.getJSONObject("Response");
			code = jsonEntry.getString("code");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Log.d(TAG, "New bonus code is: " + code);

		return code;
	}

	private static String getUserId() {
		if (null == s_UserId) {
			throw new NullPointerException("Invalid UserId. AlawarServicesAgent wasn't inititalized.");
		}

		return s_UserId;
	}

	/**
	 * The parameters share the fields' names, so each assignment qualifies the field with the
	 * class name.
	 */
	public static void init(String s_AppId, String s_UserId, String s_HashKey) {
		AlawarServicesAgent.s_AppId = s_AppId;
		AlawarServicesAgent.s_UserId = s_UserId;
		AlawarServicesAgent.s_HashKey = s_HashKey;
	}

}
