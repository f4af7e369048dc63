package com.telbevio.sdk;

import android.os.AsyncTask;

import org.json.JSONObject;

/**
 * Sends an asynchronous request to the URL given to execute; the answer reaches the request's
 * listeners on the main thread. No answer gives error -260.
 */
final class RequestAsyncTask extends AsyncTask<String, Void, JSONObject> {

    private BaseRequest request;

    final void setRequest(BaseRequest request) {
        this.request = request;
    }

    @Override
    protected JSONObject doInBackground(String... urls) {
        return RequestTask.post(urls[0], request.toJson());
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        if (json == null) {
            request.sendError(-260);
        } else {
            request.parseResponse(json);
        }
    }
}
