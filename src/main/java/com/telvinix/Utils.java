/*
 * Static helpers for an Android game shell. They read single numeric values from files or APK
 * assets, read manifest meta-data and resource ids, resolve storage directories, load images from
 * assets or disk, and list, copy and extract zip entries. The zip extractors pass every output
 * path through resolveZipEntryFile, which rejects paths that leave the target directory. Most
 * readers catch their own errors and return a default (-1, 0, null, false or ""), while the unpack
 * methods throw IOException to the caller.
 */
package com.telvinix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.telvinix.diag.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class Utils {
	
	private final static String TAG = "TelvinixUtils";

	/**
	 * Compares the first whitespace-separated token of the file, read as a long, with value;
	 * returns false for a missing file, a non-numeric token or an I/O error.
	 */
	public static boolean checkFileValue(File file, long value) {
		boolean result = false;
		if (file.exists()) {
			try {
				FileInputStream in = new FileInputStream(file);
				try {
					Scanner scanner = new Scanner(in);
					if (scanner.hasNextLong()) {
						result = (value == scanner.nextLong());
					}
					scanner.close();
				} finally {
					in.close();
				}
			} catch (IOException ex) {
			}
		}
		return result;
	}

	/**
	 * Opens the APK as a zip and reads the first long from an asset. Returns -1 when the asset is
	 * missing or the value is unreadable or non-numeric, which cannot be told apart from a stored -1.
	 */
	public static long getAssetsFileValue(String sValueFileName, Activity activity) {
		long value = -1;
		try {
			ZipFile zipFile = new ZipFile(activity.getPackageResourcePath());
			try {
				ZipEntry entry = zipFile.getEntry("assets/" + sValueFileName);
				if (entry != null) {
					Scanner scanner = new Scanner(zipFile.getInputStream(entry));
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
	/**
	 * Returns 0 when no drawable of that name exists, because getIdentifier reports a missing
	 * resource as 0.
	 */
	public static int getDrawable(Context activity,String sString)
	{
		int nResource = 0;
		try {
			nResource = Utils.getResourceId(activity, "drawable", sString);
		} 
		catch (RuntimeException e)
		{
			Log.e(TAG,"Can't get drawable resource!", e);
		}
		return nResource;

	}
	public static File getExternalFilesDir(Context context) {
		File externalDir = null;
		// FROYO (API 8) added Context.getExternalFilesDir, which returns null when external
		// storage is unavailable; in that case internal app storage is used instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			externalDir = context.getExternalFilesDir(null);
			if (externalDir == null) {
				externalDir = context.getFilesDir();
			}
        } else {
			String packageName = context.getPackageName();
			File externalPath = Environment.getExternalStorageDirectory();
			// Older systems get the same directory layout built by hand under the external storage
			// root, creating it when it is absent.
			externalDir = new File(externalPath.getAbsolutePath() + "/Android/data/" + packageName + "/files");
			if (!externalDir.exists()) {
				externalDir.mkdirs();
			}		
        }
		return externalDir;
	}
	
	/**
	 * Same parsing as checkFileValue, but it returns the value itself, or -1 on any failure, so a
	 * stored -1 looks the same as a failure.
	 */
	public static long getFileValue(File file) {
		long value = -1;
		if (file.exists()) {
			try {
				FileInputStream in = new FileInputStream(file);
				try {
					Scanner scanner = new Scanner(in);
					if (scanner.hasNextLong()) {
						value = scanner.nextLong();
					}
					scanner.close();
				} finally {
					in.close();
				}
			} catch (IOException ex) {
			}
		}
		return value;
	}

	/**
	 * Lists the APK's non-directory entries under "assets/" with that prefix removed; for example
	 * "assets/img/a.png" becomes "img/a.png".
	 */
	public static List<String> getFiles(String zipPath) throws IOException {
		@SuppressWarnings("resource")
		ZipFile zipFile				= new ZipFile(zipPath);
        Enumeration<? extends ZipEntry> zipFileItems = zipFile.entries();
        List<ZipEntry>                  files        = new ArrayList<ZipEntry>();
        String                          str          = new String("assets/");

        while (zipFileItems.hasMoreElements()) {
            ZipEntry item = zipFileItems.nextElement();

            if (!item.isDirectory()) {
                files.add(item);
            }
        }
        zipFile.close();

        List<String> result = new ArrayList<String>();

        // Only entry names are read here, after the file has been closed.
        for (ZipEntry item : files) {
            if (item.getName().startsWith(str)) {
                result.add(item.getName().substring(str.length()));
            }
        }
        return result;
	}

	/**
	 * With isRecursive false, subdirectories are listed as paths of their own instead of being
	 * descended into.
	 */
	public static List<String> getFilesInDirectory(String path, boolean isRecursive) {
		List<String> result = new ArrayList<String>();
		File dir = new File(path);
		if (dir.exists()) {
			File[] files = dir.listFiles();
			for(File file : files) {
				if (file.isDirectory() && isRecursive) {
					result.addAll(Utils.getFilesInDirectory(file.getAbsolutePath(), true));
				} else {
					result.add(file.getAbsolutePath());
                }
         	}
		}
		return result;
	}
	
	public static Bitmap getImageBitmap(String imagePath, Context context) {
		Bitmap bitmap = null;
		try {
			InputStream in = Utils.getImageInputStream(imagePath, context);
			if (in != null) {
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			}
		} catch (IOException e){
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * Re-encodes the image as PNG, which is lossless, so the quality value has no effect. Returns
	 * null when the file cannot be opened or decoded.
	 */
	public static byte[] getImageData(String imagePath, Context context) {
		byte[] result = null;
		try {
			InputStream in = Utils.getImageInputStream(imagePath, context);
			if (in != null) {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				if (bitmap != null) {
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
					result = bos.toByteArray();
				}
			}
		} catch (IOException e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Tries the APK assets first and then treats the path as a filesystem path; returns null when
	 * both fail, after printing each stack trace.
	 */
	public static InputStream getImageInputStream(String imagePath, Context context) {
		InputStream in = null;
	   	try {
			in = context.getAssets().open(imagePath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			if (in == null) {
				in = new FileInputStream(imagePath);
			}
		} catch (IOException e){
			e.printStackTrace();
		}
		return in;
	}	
	
	/**
	 * A key missing from existing meta-data silently yields Bundle's default of 0; the warning is
	 * logged only when there is no meta-data at all or the package lookup fails.
	 */
	public static int getManifestIntegerValue(Context context, String key) {
		try {
			ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (applicationInfo.metaData != null) {
				return applicationInfo.metaData.getInt(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		Log.w(TAG, "key " + key + " not found in the AndroidManifest.xml");
		return 0;
	}
	
	public static long getManifestLongValue(Context context, String key) {
		try {
			ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (applicationInfo.metaData != null) {
				return applicationInfo.metaData.getLong(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		Log.w(TAG, "key " + key + " not found in the AndroidManifest.xml");
		return 0;
	}

	public static String getManifestStringValue(Context context, String key) {
		try {
			ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (applicationInfo.metaData != null) {
				return applicationInfo.metaData.getString(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		Log.w(TAG, "key " + key + " not found in the AndroidManifest.xml");
		return null;
	}
	
	/**
	 * getIdentifier returns 0 for an unknown name; only runtime exceptions from the lookup are
	 * logged.
	 */
	public static int getResourceId(Context activity, String sType, String sString) {
		int nResource = 0;
		try {
			nResource = activity.getResources().getIdentifier(sString, sType, activity.getPackageName());
		} catch (RuntimeException e) {
			Log.e(TAG, "Can't get resource!", e);
		}
		return nResource;
	}	
	public static String getStringResource(Context activity,String sString)
	{
		String sResource = "";
		try {
			// For an unknown name the id is 0, and getString(0) throws a runtime exception, which
			// is caught so that "" is returned.
			sResource = activity.getString(Utils.getResourceId(activity, "string", sString));
		} 
		catch (RuntimeException e)
		{
			Log.e(TAG,"Can't get string resource!", e);
		}
		return sResource;
	}
	
	/**
	 * True for the xlarge size class and also for an undefined size, because only small, normal
	 * and large are excluded.
	 */
	public static boolean isHdDevice(Context context) {
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return (size != Configuration.SCREENLAYOUT_SIZE_SMALL && size != Configuration.SCREENLAYOUT_SIZE_NORMAL && size != Configuration.SCREENLAYOUT_SIZE_LARGE);
	}
	/**
	 * Deletes the direct children of rootDir whose absolute paths match no entry in arrExclude;
	 * File.delete does not remove a non-empty directory, so such directories stay.
	 */
	public static void removeAllFiles(File rootDir,File[] arrExclude)
	{
		File[] arrFiles = rootDir.listFiles();
		for(int i =0;i<arrFiles.length;i++)
		{
			boolean bFind = false;
			for(int j = 0; j< arrExclude.length;j++)
			{
				if(arrExclude[j].getAbsolutePath().equals(arrFiles[i].getAbsolutePath()))
				{
					bFind = true;
					break;	
				}
			}
			if(!bFind)arrFiles[i].delete();
		}
	}
	
	/**
	 * Posts to the UI thread so callers on other threads can open the link.
	 */
	public static void showLink(final Activity activity, final String link) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(link));
				activity.startActivity(intent);
			}
		});
	}
	
	/**
	 * Copies one APK asset into dstDir under the same name; throws IOException when the asset is
	 * absent, closing the zip first.
	 */
	public static void unpackAssetsFile(String sValueFileName, Activity activity, File dstDir) throws IOException {
		ZipFile zipFile = new ZipFile(activity.getPackageResourcePath());
		ZipEntry entry = zipFile.getEntry("assets/" + sValueFileName);
		if (entry == null) {
			zipFile.close();
			throw new IOException("apk not contains file '" + sValueFileName + "'");
		}
		InputStream in = zipFile.getInputStream(entry);								
		try {
			FileOutputStream out = new FileOutputStream(new File(dstDir, sValueFileName));
			try {
				byte[] buff = new byte[4096];
				while (true) {
					int read = in.read(buff); 
					if (read==-1) {
						break;
					}
					out.write(buff, 0, read);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
			zipFile.close();
		}
	}
	
	/**
	 * Resolves both paths canonically, so ".." and links are followed before comparing. With
	 * directory "/d/x", the entry "../y" resolves to "/d/y" and throws. The trailing separator
	 * makes sure "/d/xy" does not match "/d/x".
	 */
	private static File resolveZipEntryFile(String directoryString, String entryName) throws IOException {
		File target = new File(directoryString + "/" + entryName);
		String basePath = new File(directoryString + "/").getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!targetPath.equals(basePath) && !targetPath.startsWith(basePrefix)) {
			throw new IOException("zip entry '" + entryName + "' is outside of the target directory");
		}
		return target;
	}

	/**
	 * Matches entry names case-insensitively but writes each match under the entry's own name
	 * inside directoryString; every matching entry is written, so a later match overwrites an
	 * earlier file with the same path.
	 */
	public static void unpackSingleFile(String fileZip, String directoryString, String entryToFindS) throws IOException {
		byte[]   buffer  = new byte[4096];
		int      len     = 4096;
		ZipFile  zipFile = new ZipFile(fileZip);
		Enumeration<? extends ZipEntry> zipEntry_enum = zipFile.entries();
		
		while (zipEntry_enum.hasMoreElements()) {
			ZipEntry entry = zipEntry_enum.nextElement();
			if (entry.getName().equalsIgnoreCase(entryToFindS)) {
				InputStream  is  = zipFile.getInputStream(entry);
				OutputStream out = new FileOutputStream(resolveZipEntryFile(directoryString, entry.getName()));
				while (true) {
					len = is.read(buffer);
					if (len < 0) {
						is.close();
						out.close();						
						break;
					}
					out.write(buffer, 0, len);
				}
			}
		}
		zipFile.close();
	}

	public static void unpackZip(String fileZip, String sLocalPath, String directoryString, boolean deleteZip) throws IOException {
		byte[] buffer = new byte[1024];
		ZipFile zipFile = new ZipFile(fileZip);
        Enumeration<? extends ZipEntry> zipFileItems = zipFile.entries();
        List<ZipEntry>                  files        = new ArrayList<ZipEntry>();

        while (zipFileItems.hasMoreElements()) {
            ZipEntry item = zipFileItems.nextElement();

            // An empty sLocalPath selects every entry.
            if (item.getName().startsWith(sLocalPath) || sLocalPath.length() == 0) {
                if (item.isDirectory()) {
					resolveZipEntryFile(directoryString, item.getName()).mkdir();
                } else {
	                files.add(item);
                }
            }
        }

        for (ZipEntry item : files) {
        	int nIndex	= 0;
        	// The sLocalPath prefix is removed from file names, so files land relative to
        	// directoryString.
        	String   sInLongName = item.getName().substring(sLocalPath.length());

            // Creates parent directories one level at a time, because mkdir does not create
            // missing parents. For "a/b/c.txt" it creates "a", then "a/b", then stops because no
            // further '/' follows. Starting the search at index 1 skips a leading slash.
            while (sInLongName.indexOf('/', nIndex + 1) > 0) {
                nIndex = sInLongName.indexOf('/', nIndex + 1);
	            resolveZipEntryFile(directoryString, sInLongName.substring(0, nIndex)).mkdir();
            }

            InputStream  is  = zipFile.getInputStream(item);
            OutputStream out = new FileOutputStream(resolveZipEntryFile(directoryString, sInLongName));

            while (true) {
                int read = is.read(buffer);

                if (read < 0) {
                    is.close();
                    out.close();
                    break;
                }

                out.write(buffer, 0, read);
            }
		}
		zipFile.close();
		// The zip is deleted only after every file has been extracted without error.
		if (deleteZip) {
			new File(fileZip).delete();
		}
	}
	
}
