package com.telvinix.resourcesmanager;

/**
 * Result of asking Google Play for the APK expansion files.
 */
interface ApkExpansionFilesCallback {
	void onError(int errorCode);

	void onSuccess();
}
