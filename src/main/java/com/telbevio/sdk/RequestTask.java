package com.telbevio.sdk;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a synchronous request to the current API URL on the executor's thread and hands the answer
 * to the request there. No answer gives error -260.
 */
final class RequestTask implements Runnable {

    private final BaseRequest request;

    RequestTask(BaseRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        JSONObject json = post(RequestManager.getApiUrl(), request.toJson());
        if (json == null) {
            request.sendError(-260);
        } else {
            request.parseResponse(json);
        }
    }

    /**
     * POSTs the body as JSON. Null when the server can't be reached or its answer isn't JSON.
     */
    static JSONObject post(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            SdkUtils.copyStream(in, bytes);
            in.close();
            return new JSONObject(bytes.toString("UTF-8"));
        } catch (IOException e) {
            Log.e("ZRRequest", "no answer from " + url + ": " + e);
        } catch (JSONException e) {
            Log.e("ZRRequest", "answer is not JSON: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }
}
