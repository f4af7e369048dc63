/*
 * Sends form-encoded POST requests over one shared HTTP client and returns the response body as a
 * stream. A single instance is kept in a static field: getInstance creates it on first use,
 * produceNewInstance replaces it and makeInstanceNull drops it. Each request first checks for an
 * active, connected network and throws NoNetworkConnectionException if there is none. Any failure
 * while sending the request or reading the response is wrapped in ServerUnavailableException.
 */
package com.jaltezo.moregames.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.jaltezo.core.exceptions.NoNetworkConnectionException;
import com.jaltezo.core.exceptions.ServerUnavailableException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class Connector {
	private static final String TAG = "Alawar more games: Connector";
	private DefaultHttpClient mHttpClient;
	private static Connector instance;
	private Context mContext;

	private Connector(Context context) {
		mContext = context;
		mHttpClient = new DefaultHttpClient();
		HttpParams httpParams = mHttpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParams,
				ConnectionSettings.TIMEOUT_CONNECTION);
		HttpConnectionParams.setSoTimeout(httpParams,
				ConnectionSettings.TIMEOUT_SOCKET);
		// Turns off the Expect: 100-continue handshake, so the POST body is sent at once instead
		// of after the server's interim reply.
		mHttpClient.getParams().setParameter("http.protocol.expect-continue",
				false);
	}

	/**
	 * Make instance of Connector/
	 * 
	 * @param context
	 *            - application context
	 * @return Connector instance
	 */
	public static synchronized Connector getInstance(Context context) {
		// The first context passed wins; later calls ignore their argument and return the existing
		// instance.
		if (instance == null) {
			Connector.instance = new Connector(context);
		}
		return instance;
	}

	/**
	 * Check network status.
	 * 
	 * @return true if an active network is connected
	 * @throws NoNetworkConnectionException
	 */
	private boolean isNetworkAvailable() throws NoNetworkConnectionException {
		// Never returns false: it either returns true or throws.
		if (!checkNetworkStatus())
			throw new NoNetworkConnectionException();
		return true;
	}

	public static void makeInstanceNull() {
		Log.d(TAG, "instance = null;");
		instance = null;
	}

	public static Connector produceNewInstance(Context mContext) {
		Log.d(TAG, "instance = new Connector(context);");
		instance = new Connector(mContext);
		return instance;
	}

	public boolean checkNetworkStatus() {
		NetworkInfo networkInfo = ((ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when there is no default network, which counts as
		// unavailable. Any state other than CONNECTED, such as CONNECTING, also counts as
		// unavailable.
		return networkInfo != null
				&& networkInfo.getState() == NetworkInfo.State.CONNECTED;
	}

	/**
	 * Shutting down closes the client's connections. getInstance keeps returning this same object
	 * afterwards, whereas produceNewInstance builds a fresh client.
	 */
	public void closeConnection() {
		Log.d(TAG, "shutdown connection");
		if (mHttpClient != null && mHttpClient.getConnectionManager() != null)
			mHttpClient.getConnectionManager().shutdown();
	}

	/**
	 * Synchronized, so one instance runs one request at a time. The caller owns the returned
	 * stream and must read and close it; the body is returned whatever the HTTP status code is.
	 */
	public synchronized InputStream getResourcesFromResponse(String url,
			Map<String, String> params) throws ServerUnavailableException,
			NoNetworkConnectionException {
		Log.i(TAG, "Request to server - " + url);
		isNetworkAvailable();
		HttpPost httppost = new HttpPost(url);
		List<NameValuePair> parameters = prepareParameters(params);
		HttpResponse response;
		InputStream inputStream = null;
		try {
			httppost.setEntity(new UrlEncodedFormEntity(parameters, "UTF-8"));
			response = mHttpClient.execute(httppost);
			Log.i(TAG, "Request to server - " + url + " ended");
			inputStream = response.getEntity().getContent();
		} catch (Exception e) {
			Log.e(TAG, "Exeption during request execution", e);
			throw new ServerUnavailableException(e);
		}
		return inputStream;
	}

	/**
	 * Entries with null values are dropped with a warning; the rest become pairs in the map's
	 * iteration order. For example, {pid=7, locale=null} yields one pair, pid=7. A null map throws
	 * NullPointerException.
	 */
	public List<NameValuePair> prepareParameters(Map<String, String> maps) {
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		for (Iterator<Entry<String, String>> it = maps.entrySet().iterator(); it
				.hasNext();) {
			Map.Entry<String, String> entry = it.next();
			if (entry.getValue() != null) {
				parameters.add(new BasicNameValuePair(entry.getKey().toString(),
						entry.getValue().toString()));

				Log.i(TAG, entry.getKey().toString() + "="
						+ entry.getValue().toString() + ";");
			} else {
				Log.w(TAG, entry.getKey().toString() + " is null");
			}
		}
		return parameters;
	}

}
