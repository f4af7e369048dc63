package com.telbevio.sdk;

import org.apache.http.client.HttpClient;

/**
 * Shuts an HTTP client's connections down; SdkUtils.runInBackground runs it on its own thread,
 * since closing connections may block.
 */
public final class HttpExecutor implements Runnable {

    private final HttpClient httpClient;

    public HttpExecutor(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void run() {
        if (httpClient != null && httpClient.getConnectionManager() != null) {
            httpClient.getConnectionManager().shutdown();
        }
    }
}
