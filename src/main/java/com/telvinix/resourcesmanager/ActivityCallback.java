package com.telvinix.resourcesmanager;

/**
 * The download screen's part in starting a download: its question about the connection.
 */
interface ActivityCallback {
	void checkWiFi(double size);

	void closeAlert();

	boolean isWiFiChecked();
}
