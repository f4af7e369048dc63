package com.telvinix.resourcesmanager;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The APK expansion files that Google Play keeps for the app in its obb folder. Their names and
 * links come from Google Play's licensing answer; without one, none are known.
 */
final class ApkExpansionFiles {
	/**
	 * Error code when no licensing answer gave the files.
	 */
	static final int ERROR_NOT_LICENSED = 1;

	private static ApkExpansionFilesCallback sCallback;
	private static String sDir = "";
	private static String[] sNames = new String[0];
	private static String[] sUrls = new String[0];

	private ApkExpansionFiles() {
	}

	/**
	 * Deletes the other files of the same kind (main or patch) from the obb folder.
	 */
	static void deleteOldVersion(String fileName) {
		if (fileName == null || fileName.length() == 0) {
			return;
		}
		final String kind = fileName.substring(0, fileName.indexOf('.') + 1);
		File[] files = new File(sDir).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.getName().startsWith(kind) && !file.getName().equals(fileName)) {
				file.delete();
			}
		}
	}

	static String getExpansionFileName(int index) {
		return index < sNames.length ? sNames[index] : null;
	}

	static int getExpansionFilesCount() {
		return sNames.length;
	}

	/**
	 * The folder set by getExpansionFilesDir(Activity), ending in a separator.
	 */
	static String getExpansionFilesDir() {
		return sDir;
	}

	static String getExpansionFilesDir(Activity activity) {
		File dir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + activity.getPackageName());
		dir.mkdirs();
		sDir = dir.getPath() + File.separator;
		return sDir;
	}

	static String getExpansionURL(int index) {
		return index < sUrls.length ? sUrls[index] : null;
	}

	static void setCallback(ApkExpansionFilesCallback callback) {
		sCallback = callback;
	}

	/**
	 * Asks Google Play's licensing for the files. Its service is not part of this app, so no
	 * answer gives them and the callback hears ERROR_NOT_LICENSED.
	 */
	static void start(Context context, String publicKey) {
		sNames = new String[0];
		sUrls = new String[0];
		if (sCallback != null) {
			sCallback.onError(ERROR_NOT_LICENSED);
		}
	}
}
