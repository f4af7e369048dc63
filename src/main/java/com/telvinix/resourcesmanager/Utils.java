package com.telvinix.resourcesmanager;

import android.app.Activity;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * File helpers of the resource manager that com.telvinix.Utils does not have.
 */
final class Utils {
	private static final String TAG = "TelvinixResourcesManager";

	/**
	 * Chooses which files deleteFileOnFileSystem removes, by name.
	 */
	interface DeleteFilter {
		boolean check(String fileName);
	}

	private Utils() {
	}

	/**
	 * Deletes the files directly in dir whose names the filter accepts.
	 */
	static void deleteFileOnFileSystem(String dir, DeleteFilter filter) {
		File[] files = new File(dir).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isFile() && filter.check(file.getName())) {
				file.delete();
			}
		}
	}

	/**
	 * The last path part of a link, e.g. "main.zip" for "http://host/data/main.zip".
	 */
	static String extractFileNameFromLink(String link) {
		if (link == null) {
			return "";
		}
		return link.substring(link.lastIndexOf('/') + 1);
	}

	/**
	 * Free bytes on the file system that holds dir.
	 */
	static double getAvailableMemory(String dir) {
		StatFs stat = new StatFs(dir);
		return (double) stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
	}

	/**
	 * The first long in an entry of a zip file, or -1 when the zip, the entry or the number is
	 * missing.
	 */
	static long getZipFileValue(String zipPath, String entryName) {
		long value = -1;
		try {
			ZipFile zipFile = new ZipFile(zipPath);
			try {
				ZipEntry entry = zipFile.getEntry(entryName);
				if (entry != null) {
					InputStream in = zipFile.getInputStream(entry);
					Scanner scanner = new Scanner(in);
					if (scanner.hasNextLong()) {
						value = scanner.nextLong();
					}
					scanner.close();
				}
			} finally {
				zipFile.close();
			}
		} catch (IOException ex) {
		}
		return value;
	}

	static boolean isFileInAssets(Activity activity, String fileName) {
		try {
			activity.getAssets().open(fileName).close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	static void logError(String message) {
		Log.e(TAG, message);
	}
}
