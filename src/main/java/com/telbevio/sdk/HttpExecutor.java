package com.telbevio.sdk;

import org.apache.http.client.HttpClient;

/**
 * Shuts an HTTP client's connections down, off the calling thread (SdkUtils.runInBackground).
 */
final class HttpExecutor implements Runnable {

    private final HttpClient httpClient;

    HttpExecutor(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public void run() {
        if (httpClient != null) {
            httpClient.getConnectionManager().shutdown();
        }
    }
}
