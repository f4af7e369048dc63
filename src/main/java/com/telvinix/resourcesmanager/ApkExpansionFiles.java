package com.telvinix.resourcesmanager;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.provider.Settings;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.APKExpansionPolicy;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;

import java.io.File;

/**
 * The APK expansion files that Google Play keeps for the app in its obb folder. Their names and
 * links come from Google Play's licensing answer; without a licence, none are known.
 */
final class ApkExpansionFiles {
	private static final byte[] SALT = new byte[] { 1, 42, -12, -1, 54, 98, -100, -12, 43, 2, -8, -4, 9, 5, -106, -107, -33, 45, -1, 84 };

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
	 * Asks Google Play's licensing for the files. A licensed answer gives their names and links
	 * and then onSuccess; a refused licence or an error gives onError with its code.
	 */
	static void start(Context context, String publicKey) {
		sNames = new String[0];
		sUrls = new String[0];
		String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		final APKExpansionPolicy policy = new APKExpansionPolicy(context, new AESObfuscator(SALT, context.getPackageName(), deviceId));
		policy.resetPolicy();
		new LicenseChecker(context, policy, publicKey).checkAccess(new LicenseCheckerCallback() {
			@Override
			public void allow(int reason) {
				int count = policy.getExpansionURLCount();
				String[] names = new String[count];
				String[] urls = new String[count];
				for (int i = 0; i < count; i++) {
					names[i] = policy.getExpansionFileName(i);
					urls[i] = policy.getExpansionURL(i);
				}
				sNames = names;
				sUrls = urls;
				if (sCallback != null) {
					sCallback.onSuccess();
				}
			}

			@Override
			public void applicationError(int errorCode) {
				if (sCallback != null) {
					sCallback.onError(errorCode);
				}
			}

			@Override
			public void dontAllow(int reason) {
				if (sCallback != null) {
					sCallback.onError(reason);
				}
			}
		});
	}
}
