package com.telvinix.resourcesmanager;

/**
 * How a download of the game data ends, told to the download screen.
 */
interface DownloadStateCallback {
	void onError();

	void onError(String message);

	void onFinished();

	void onProgress(long done, long total);
}
