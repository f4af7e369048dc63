/*
 * Static helpers shared by the SDK's screens: resource ids found by name, dialogs that report to
 * BooleanCallback instances, stream copying and reading, HTTP header and JSON parsing, intent
 * launching and last-known location with optional rounding. Most resource getters go through
 * getResourceId and then findResourceIdentifier, so an unknown name yields id 0 rather than
 * failing at lookup time. The one piece of instance state is the SettingsStore given to the
 * constructor, which restore uses.
 */
package com.telbevio.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.telbevio.sdk.activity.EulaActivity;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SdkUtils {

	/**
	 * Settings store read and written back by restore.
	 */
	public final SettingsStore settings;

	public SdkUtils(SettingsStore settings) {
		this.settings = settings;
	}
	/**
	 * Converts density-independent pixels to whole pixels, rounding to nearest. At density 1.5,
	 * 10dp scales to 15.0 and returns 15, while 3dp scales to 4.5 and (int)(4.5 + 0.5) returns 5.
	 */
	public static int dpToPx(float userDpValue, Context context) {
		float scalePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, userDpValue, context.getResources().getDisplayMetrics());
		return (int) (scalePx + 0.5f);
	}

	public static int getIdResource(Context context, String resourceName) {
		return getResourceId(context, "id", resourceName);
	}

	/**
	 * Searches the calling app's own package, so resources merged into the host app are found;
	 * Resources.getIdentifier returns 0 for an unknown name or type.
	 */
	public static int getResourceId(Context context, String type, String value) {
		return findResourceIdentifier(context, context.getPackageName(), type, value);
	}

	public static int findResourceIdentifier(Context context, String packageName, String type, String value) {
		Resources res = context.getResources();
		return res.getIdentifier(value, type, packageName);
	}

	/**
	 * Falls back to defaultValue when the header is missing or not numeric. For example, a header
	 * value of " 42 " is trimmed and yields 42.
	 */
	public static int getHeaderIntOrDefault(HttpResponse response, HeaderKey key, int defaultValue) {
		Integer i = parseHeaderInt(response, key);
		return i == null ? defaultValue : i.intValue();
	}

    /*
	    Errors
	 */
	public static Dialog buildErrorDialog(Context context, ApiResult response) {
		// The text comes from ErrorMessages for the response's error code and message; the dialog
		// is returned without being shown.
		return createMessageDialog(context, ErrorMessages.getMessage(response.getErrorCode(), response.getErrorMessage(), context));
	}

	/*
        Location related
     */
	public static Location getLastKnownLocation(Context context, int precision, LocationMode locationMode) {
		// DISABLED returns before the location service is touched.
		if (locationMode == LocationMode.DISABLED) {
			return null;
		}

		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location gpsLocation = null;
		Location networkLocation = null;
		// Each provider is queried in its own try so that a missing permission or provider for one
		// still lets the other's fix be used; a failure leaves that location null.
		try {
			gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		} catch (SecurityException e) {
			logNativeDebug("Failed to retrieve GPS location: access appears to be disabled.");
		} catch (IllegalArgumentException e) {
			logNativeDebug("Failed to retrieve GPS location: device has no GPS provider.");
		}

		try {
			networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch (SecurityException e) {
			logNativeDebug("Failed to retrieve network location: access appears to be disabled.");
		} catch (IllegalArgumentException e) {
			logNativeDebug("Failed to retrieve network location: device has no network provider.");
		}
		// The newer of the two fixes wins, and on equal times the network fix wins. Example: GPS
		// time 1000 and network time 2000 give a difference of -1000, so the network fix is
		// returned.
		if (gpsLocation == null && networkLocation == null) {
			return null;
		} else if (gpsLocation != null && networkLocation != null) {
			long timeDiff = gpsLocation.getTime() - networkLocation.getTime();
			if (timeDiff <= 0) {
				gpsLocation = networkLocation;
			}
		} else if (gpsLocation == null) {
			gpsLocation = networkLocation;
		}

		// TRUNCATED rounds both coordinates to precision decimal places with half-down rounding,
		// changing the returned Location in place. With precision 2, latitude 12.345 becomes 12.34
		// and 12.346 becomes 12.35.
		if (locationMode == LocationMode.TRUNCATED) {
			BigDecimal bigDecimalLatitude = BigDecimal.valueOf(gpsLocation.getLatitude());
			bigDecimalLatitude = bigDecimalLatitude.setScale(precision, BigDecimal.ROUND_HALF_DOWN);

			BigDecimal bigDecimalLongitude = BigDecimal.valueOf(gpsLocation.getLongitude());
			bigDecimalLongitude = bigDecimalLongitude.setScale(precision, BigDecimal.ROUND_HALF_DOWN);

			gpsLocation.setLatitude(bigDecimalLatitude.doubleValue());
			gpsLocation.setLongitude(bigDecimalLongitude.doubleValue());
		}

		return gpsLocation;
	}

    /**
     * Builds an anchor whose visible text is linkText, or the URL itself when linkText is null,
     * and parses it into styled text.
     */
    public static CharSequence createHtmlLink(String linkText, String rawUrl) {
        String htmlString = null;

        if (rawUrl != null) {
            if (linkText != null) {
                htmlString = String.format("<a href='%s'>%s</a>", rawUrl, linkText);
            } else {
                htmlString = String.format("<a href='%s'>%s</a>", rawUrl, rawUrl);
            }
        }

        return Html.fromHtml(htmlString);
    }

    public static String readStreamToString(InputStream stream) throws IOException {
        // The bytes are decoded once at the end, so a character split between two reads stays whole.
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int bytesRead = 0;
        // The loop writes before it reads, so its first pass writes zero bytes, and it ends when
        // read returns -1.
        while (bytesRead != -1) {
            result.write(buf, 0, bytesRead);
            bytesRead = stream.read(buf);
        }
        stream.close();

        // ByteArrayOutputStream.toString decodes the bytes with the platform default charset.
        return result.toString();
    }

	/**
	 * Writes a flat JSON object in which every key and value is quoted as a string, so {a=1}
	 * becomes {"a":"1"}. A null map gives {}, the same as an empty one.
	 */
	public static String mapToJson(Map<String, String> map) {
		if (map != null) {
			StringBuilder jsonResult = new StringBuilder();
			jsonResult.append("{");
			boolean first = true;
			for (Map.Entry<String, String> entry : map.entrySet())  {
				// The comma goes before each entry but the first, so there is no trailing comma.
				if (!first) {
					jsonResult.append(",");
				}
				jsonResult.append(JSONObject.quote(entry.getKey()));
				jsonResult.append(":");
				jsonResult.append(JSONObject.quote(entry.getValue()));
				first = false;
			}
			jsonResult.append("}");
			return jsonResult.toString();
		}
		return "{}";
	}

    /**
     * Returns the value of the first header with this key's name, or null when there is none.
     */
    public static String getHeaderValue(HttpResponse response, HeaderKey headerKey) {
        String value = null;
        Header header = response.getFirstHeader(headerKey.getKey());
        if (header != null) {
            value = header.getValue();
        }
        return value;
    }

	/**
	 * Walks from the given class up through its superclasses and returns the first declared method
	 * with this name and parameter types. Unlike getMethod, it also finds non-public methods;
	 * interfaces are not searched.
	 */
	public static Method findDeclaredMethod(Class<?> classWithMethod, String methodName, Class<?>... params) throws NoSuchMethodException {
		Class<?> classToInspect = classWithMethod;
		while (classToInspect != null) {
			try {
				return classToInspect.getDeclaredMethod(methodName, params);
			} catch (NoSuchMethodException e) {
				classToInspect = classToInspect.getSuperclass();
			}
		}
		// Reached once the walk has passed Object, whose superclass is null.
		throw new NoSuchMethodException();
	}

	/**
	 * The title is the string with id resourcesId and checkedItem marks the preselected row. Each
	 * tap on a row goes through SingleChoiceListener to after.
	 */
	public static void showSingleChoiceDialog(Context context, int resourcesId, CharSequence[] caption, int checkedItem, BooleanCallback<Integer> after) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getString(resourcesId))
				.setSingleChoiceItems(caption, checkedItem, new SingleChoiceListener(after))
				.create().show();
	}

    /**
     * The dialog cannot be dismissed with back or an outside touch, so it closes only through yes
     * or no. Each of the two buttons reports to after through its own listener.
     */
    public static void showConfirmDialog(Context context, String title, String message, BooleanCallback<Boolean> after) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        Resources res = context.getResources();
        builder.setMessage(message)
                .setCancelable(false)
                .setTitle(title)
                .setPositiveButton(res.getString(getResourceId(context, "string", "dialog_yes_button")), new PositiveClickListener(after))
                .setNegativeButton(res.getString(getResourceId(context, "string", "dialog_no_button")), new NegativeClickListener(after));

        builder.create().show();
    }


	/**
	 * Skips null and swallows an IOException from close, so it can be called from finally blocks
	 * without masking the first error.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}

    /**
     * Copies until end of stream in 16 KiB chunks; neither stream is flushed or closed here.
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        if (inputStream == null || outputStream == null) {
            throw new IOException("Unable to copy from or to a null stream.");
        }

        byte[] buffer = new byte[16 * 1024];
        int bytesRead = 0;
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Example: with limit 100, a 100-byte input throws after its last read, so the largest input
     * copied whole is limit minus one bytes.
     */
    public static void copyStreamLimited(InputStream inputStream, OutputStream outputStream, long limit) throws IOException {
        if (inputStream == null || outputStream == null) {
            throw new IOException("Unable to copy from or to a null stream.");
        }

        byte[] buffer = new byte[16 * 1024];
        int bytesRead = 0;
        long total = 0;
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            total += bytesRead;
            // Throws once the running total reaches the limit. Chunks before that read are
            // already written.
            if (total >= limit) {
                throw new IOException("Error copying content: attempted to copy " + total + " bytes, with " + limit + " maximum.");
            }
            outputStream.write(buffer, 0, bytesRead);
        }

    }

	/**
	 * Starts a new thread running HttpExecutor with the client and returns at once without
	 * waiting.
	 */
	public static void runInBackground(HttpClient httpClient) {
		new Thread(new HttpExecutor(httpClient)).start();
	}

	/**
	 * True only when external storage is mounted and the app or its caller holds
	 * WRITE_EXTERNAL_STORAGE.
	 */
	public static boolean isExternalStorageWritable(Context context) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			int result = context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			return result == PackageManager.PERMISSION_GRANTED;
		} else {
			return false;
		}
	}

    /**
     * True when at least one activity resolves the intent; a null list, an empty list or a
     * NullPointerException from the query all count as no match.
     */
    public static boolean canHandleIntent(Context context, Intent intent) {
        try {
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
            if (list != null && !list.isEmpty()) {
                return true;
            } else {
                return false;
            }
        } catch (NullPointerException e) {
            return false;
        }
    }

	/**
	 * Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, so
	 * that flag is added first. Any exception is logged at debug level with warning, or with a
	 * default text when warning is null, and reported as false.
	 */
	public static boolean startIntentSafely(Context context, Intent targetIntent, String warning) {
		boolean result;

		try {
			if (!(context instanceof Activity)) {
				targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(targetIntent);
			result = true;
		} catch (Exception e) {
			Log.d("MoPub", warning == null ? "Unable to start intent." : warning);
			result = false;
		}
		return result;
	}

	/**
	 * Builds a view intent for the URL and reports whether any activity can handle it, logging a
	 * warning on failure when asked; the intent itself is not started here.
	 */
	public static boolean startUrlAction(Context context, String url, boolean warnIfUnableToResolve) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		boolean canResolve = canHandleIntent(context, intent);
		if(!canResolve) {
			if(warnIfUnableToResolve) {
				Log.w("MoPub", "Could not handle application specific action: " + url + ". You may be running in the emulator or another device which does not have the required application.");
			}
			return false;
		}
		return true;
	}

	/**
	 * Class.forName also initialises the class when it is found, so a static initialiser may run
	 * during this check.
	 */
	public static boolean isClassAvailable(String className) {
		boolean isAvailable = false;
		try {
			Class.forName(className);
			isAvailable = true;
		} catch (ClassNotFoundException e) {
			// Class is not available, leave isAvailable false
		}
		return isAvailable;
	}

	/**
	 * Resolves each attribute name in order, so ids[i] belongs to attrNames[i], and an unknown
	 * name gives 0 at its position.
	 */
	public static int[] getAttrIds(Context context, String[] attrNames) {
		int len = attrNames.length;
		int[] ids = new int[len];
		for (int i = 0; i < len; i++) {
			ids[i] = getResourceId(context, "attr", attrNames[i]);
		}
		return ids;
	}

	public static int getAndroidIdResource(Context context, String resourceName) {
		return getAndroidResource(context, "id", resourceName);
	}

	/**
	 * Looks the name up in the platform's android package, for framework resources rather than the
	 * app's own.
	 */
	public static int getAndroidResource(Context context, String type, String value) {
		return findResourceIdentifier(context, "android", type, value);
	}

	/**
	 * Moves the view from one full height above its place down to its place over 500 ms;
	 * fill-after keeps it at the end position once the animation stops.
	 */
	public static Animation createSlideInAnimation() {
		TranslateAnimation slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
		slideInAnimation.setDuration(500);
		slideInAnimation.setFillAfter(true);
		slideInAnimation.setZAdjustment(Animation.ZORDER_TOP);
		return slideInAnimation;
	}

	/**
	 * Parses with the US locale in integer-only mode, so "1,234" gives 1234 and "12.9" gives 12. A
	 * missing header, whose null value throws on trim, or text with no leading digits gives null.
	 */
	public static Integer parseHeaderInt(HttpResponse response, HeaderKey headerKey) {
		NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
		numberFormat.setParseIntegerOnly(true);
		String valueString = getHeaderValue(response, headerKey);

		Integer result = null;

		try {
			result = numberFormat.parse(valueString.trim()).intValue();
		} catch (Exception e) {
			// if result unable to be parsed, null is returned
		}

		return result;
	}

    /**
     * Null or empty text gives an empty map. Otherwise the text must start with a JSON object, and
     * the cast throws ClassCastException for an array or bare value.
     */
    public static Map<String, String> parseJsonMap(String jsonString) throws JSONException {
        Map<String, String> map = new HashMap<String, String>();

        if (jsonString != null && !jsonString.equals("")) {
            JSONTokener jsonParser = new JSONTokener(jsonString);
            JSONObject jsonObject = (JSONObject) jsonParser.nextValue();

            Iterator<?> keySet = jsonObject.keys();
            while (keySet.hasNext()) {
                String nextKey = (String) keySet.next();
                String nextValue = jsonObject.getString(nextKey);

                map.put(nextKey, nextValue);
            }
        }
        return map;
    }

    /**
     * Copies each named raw resource to getRawFilePath in the app-private raw directory. An
     * IOException for one resource is logged and the loop goes on to the next, and both streams
     * are closed in finally.
     */
    public static void copyRawResources(Context context, String[] resourceNames) {
        final Resources resources = context.getResources();

        for (String resourceName : resourceNames) {
            int resourceId = getResourceId(context, "raw", resourceName);
            final InputStream resourceStream = resources.openRawResource(resourceId);
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(getRawFilePath(context, resourceName));
                copyBuffered(resourceStream, outputStream);
            } catch (IOException e) {
                Log.e("RawResourcesManager", "Unable to copy resource: " + resourceName + ", exception: " + e.toString());
            } finally {
                closeQuietly(resourceStream);
                closeQuietly(outputStream);
            }
        }
    }

    /**
     * Copies in 8 KiB chunks until read returns -1 or 0; both streams are left open for the
     * caller.
     */
    public static void copyBuffered(final InputStream inputStream, final OutputStream outputStream) throws IOException {
        final byte[] bytes = new byte[8192];
        int len = 0;
        while ((len = inputStream.read(bytes)) > 0) {
            outputStream.write(bytes, 0, len);
        }
    }

	/**
	 * True only from Ice Cream Sandwich onward and only when some activity can handle an insert
	 * intent for a calendar event.
	 */
	public static boolean canInsertCalendarEvent(Context context) {
		final Intent intent = new Intent(Intent.ACTION_INSERT).setType("vnd.android.cursor.item/event");
		return ApiLevel.current().isAtLeast(ApiLevel.ICE_CREAM_SANDWICH)
				&& canHandleIntent(context, intent);
	}

	/**
	 * Reverse of createSlideInAnimation: moves the view up by its own height over 500 ms, without
	 * fill-after.
	 */
	public static android.view.animation.Animation createSlideOutAnimation() {
		TranslateAnimation slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
		slideOutAnimation.setDuration(500);
		slideOutAnimation.setZAdjustment(Animation.ZORDER_TOP);
		return slideOutAnimation;
	}

	/**
	 * Resource getters
	 */
	public static String getStringResource(Context context, String value) {
		// The id is 0 when no string has this name, and getString then throws
		// Resources.NotFoundException.
		return context.getString(getResourceId(context, "string", value));
	}

    /**
     * CLEAR_TOP brings an existing EulaActivity in the task to the front and finishes the
     * activities above it; unlike startIntentSafely, no NEW_TASK flag is added for non-Activity
     * contexts.
     */
    public static void startEulaActivity(Context context) {
        final Intent intent = new Intent(context, EulaActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

	public static void logNativeDebug(String message) {
		Log.d("MoPub Native", message, null);
	}

    /**
     * Unlike getStringResource, getText keeps any styling spans defined in the string resource.
     */
    public static CharSequence getTextResource(Context context, String value) {
        return context.getText(getResourceId(context, "string", value));
    }

	/**
	 * Reads the raw resource named zee_eula into a string with IOUtils; an IOException while
	 * reading gives null.
	 */
	public static String readEulaText(Context context) {
		InputStream is = null;
		String eula = null;
		is = context.getResources().openRawResource(	getResourceId(context, "raw", "zee_eula"));
		try {
			eula = IOUtils.toString(is);
			is.close();
		} catch (IOException e) {
			eula = null;
		}
		return eula;
	}

	public static int getLayoutResource(Context context, String resourceName) {
		return getResourceId(context, "layout", resourceName);
	}

	/**
	 * Gets the external cache directory. May return null if it's not available.
	 *
	 * @param context application context
	 * @return external cache dir
	 */
	public static File getExternalCacheDir(Context context) {
		// Builds Android/data/<package>/cache under the external storage root by hand and creates
		// it when it is missing.
		File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
		File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
		if (!appCacheDir.exists()) {
			try {
				// The .nomedia file goes in the shared data directory, not in the cache directory,
				// and failing to create it is only logged.
				new File(dataDir, ".nomedia").createNewFile();
			} catch (IOException e) {
				Log.w(CacheLog.TAG, "Can't create \".nomedia\" file in application external cache directory", e);
			}
			// mkdirs also creates missing parents; a false return means the directory could not be
			// made, so null is returned.
			if (!appCacheDir.mkdirs()) {
				Log.w(CacheLog.TAG, "Unable to create external cache directory");
				return null;
			}
		}
		return appCacheDir;
	}

    /**
     * Helper method for obtaining an Activity from a Context.
     *
     * @param context an Activity Context
     * @return the Activity that the Context is from
     * @throws IllegalArgumentException if the Context is not from an Activity
     */
    public static Activity unwrapActivity(Context context) {
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        else if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper)context).getBaseContext();
            if (baseContext instanceof Activity) {
                activity = (Activity) baseContext;
            }
        }

        if (activity == null) {
            throw new IllegalArgumentException("Context should be an Activity instance");
        }
        return activity;
    }

    public static int getColorResource(Context context, String value) {
        return getResourceId(context, "color", value);
    }

    public static int getDrawableResource(Context context, String value) {
        return getResourceId(context, "drawable", value);
    }

    /**
     * Id of a resource used as an icon; it may be of any type, such as a colour.
     */
    public static int getIconResource(Context context, String type, String value) {
        return getResourceId(context, type, value);
    }

	/**
	 * getDimensionPixelSize converts the dimension to pixels and rounds to an int, giving at least
	 * one pixel for any non-zero size.
	 */
	public static int getDimenPixelSize(Context context, String resourceName) {
		Resources resources = context.getResources();
		return resources.getDimensionPixelSize(getResourceId(context, "dimen", resourceName));
	}

	/**
	 * getDir creates the private raw directory when needed, and the resource name is appended
	 * after a slash.
	 */
	public static String getRawFilePath(Context context, String resourceName) {
		File rawFilesDir = context.getDir("raw", Context.MODE_PRIVATE);
		return new StringBuilder(rawFilesDir.getAbsolutePath()).append('/').append(resourceName).toString();
	}

	public static Dialog createMessageDialog(Context context, String text) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The OK button text comes from the zee_ok_button string, and the dialog is returned
		// without being shown.
		builder.setMessage(text)
				.setPositiveButton(SdkUtils.getStringResource(context, "zee_ok_button"), new OkClickListener());
		return builder.create();
	}

	/**
	 * Reads the subdomain from the settings store and writes that same value back.
	 */
	public void restore() {
		String subdomain = settings.getSubdomain();
		settings.setSubdomain(subdomain);
	}
}
