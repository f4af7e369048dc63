/*
 * Builds and dispatches API requests: it checks connectivity, attaches device metadata when a
 * request asks for it, appends a ManagerCallback, runs the request's prepare step, then executes
 * it on a two-thread pool or an async task. init must run first, because it sets up the system
 * services and the pool. Static state holds the API URL and the pending point totals that
 * sendPoints batches and IgpCallback resets, and static methods edit the shared callback lists in
 * CallbackRegistry.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class RequestManager implements LocationListener {

    /**
     * Replaced through setApiUrl when a response carries a "u" value; async requests read it at
     * send time.
     */
    private static String apiUrl = ApiConfig.defaultUrl;

    /**
     * Time of the last successful point send; sendPoints waits pointsSendTimeout seconds after it.
     */
    static Time lastSendTime = new Time();
    /**
     * Seconds between point sends, set from the "psr" response value; a negative value blocks
     * every send.
     */
    static int pointsSendTimeout = 0;
    /**
     * Totals added since the last successful send; they keep growing across refused calls.
     */
    static int pendingPoints = 0;
    static int pendingTime = 0;

    private static RequestManager instance = null;
    private ConnectivityManager connectivityManager;
    private DeviceInfoCollector deviceInfoCollector;
    private DisplayMetrics displayMetrics;
    private Configuration configuration;
    private Location location;
    private WifiManager wifiManager;
    private ScheduledExecutorService executor;
	private TelephonyManager telephonyManager;

    private RequestManager() {
    }

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /**
     * Returns a new list holding the registered callbacks, empty for classes with no registry
     * entry, so later registry changes do not affect it.
     */
    public static List<RequestCallback> getCallbacks(BaseRequest request) {
        List<RequestCallback> receivers = new ArrayList<RequestCallback>();
        Class clazz = request.getClass();
        if (CallbackRegistry.callbacks.get(clazz) != null) {
            receivers.addAll(CallbackRegistry.callbacks.get(clazz));
        }
        return receivers;
    }

    /**
     * Throws IllegalArgumentException for a null callback, for a class without a registry list, or
     * for a callback already registered, as judged by equals.
     */
    public static void addCallback(Class<? extends BaseRequest> clazz, RequestCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("Callback can't be null");
        } else if (!CallbackRegistry.callbacks.containsKey(clazz)) {
            throw new IllegalArgumentException(
                    "Callbacks registration is not supported for class " + clazz.getName());
        } else if (CallbackRegistry.callbacks.get(clazz).contains(callback)) {
            throw new IllegalArgumentException(callback + " was registered");
        }
        CallbackRegistry.callbacks.get(clazz).add(callback);
    }

    /**
     * The class must have a registry list; removing a callback that is not registered throws
     * IllegalArgumentException.
     */
    public static void removeCallback(Class<? extends BaseRequest> clazz, RequestCallback callback) {
        if (!CallbackRegistry.callbacks.get(clazz).contains(callback)) {
            throw new IllegalArgumentException(callback + " wasn't registered");
        }
        CallbackRegistry.callbacks.get(clazz).remove(callback);
    }

    public static synchronized void setApiUrl(String url) {
        apiUrl = url;
    }

    public static String getApiUrl() {
        return apiUrl;
    }

    /**
     * Returns -1 when no profile is stored.
     */
    public static int getUserId() {
        int userId = -1;
        PlayerProfile profile = UserManager.getInstance().getProfile();
        if (profile != null) {
            userId = profile.getId();
        }
        return userId;
    }

    public final RequestManager init(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();

        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        configuration = context.getResources().getConfiguration();

        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); 

        connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        // The collector receives this manager, whose setLocation stores the location that is later
        // passed into device metadata.
        deviceInfoCollector = new DeviceInfoCollector(context, this);
        deviceInfoCollector.start();

        executor = Executors.newScheduledThreadPool(2);
        return this;
    }

    @Override
    public final void setLocation(Location location) {
        this.location = location;
    }

    /**
     * pts and t are added to the pending totals before any check, so a refused call still keeps
     * them. Example: with pointsSendTimeout 30 and the last send 20 seconds ago, 30000 > 20000 and
     * the call returns false. Returns true only when sendRequest accepts the batch.
     */
    public final boolean sendPoints(int pts, int t, RequestCallback callback) {
        boolean result = false;
        Time now = new Time();
        now.setToNow();
        pendingPoints += pts;
        pendingTime += t;
        Log.e("ZRRequestManager", "igp try: points=" + pendingPoints + ",time=" + pendingTime);
        if (pointsSendTimeout < 0) {
            Log.e("ZRRequestManager", "igp fail: pointsSendTimeout < 0");
        } else if (pointsSendTimeout * 1000 > (now.toMillis(true) - lastSendTime.toMillis(true))) {
            Log.e("ZRRequestManager", "igp fail: timeout is not yet triggered");
        } else if (!TelbeVio.isAuthorized()) {
            Log.e("ZRRequestManager", "igp fail: user is not authorized");
        } else if (pendingPoints == 0 || pendingTime == 0) {
            Log.e("ZRRequestManager", "igp fail: points or time are 0");
        } else {
            BaseRequest request = new EventRequest(pendingPoints, pendingTime);
            request.addListener(new IgpCallback(callback));
            result = sendRequest(request);
        }
        return result;
    }

    public final boolean requestConfig(RequestCallback callback) {
        BaseRequest request = new StartPlayRequest();
        if (callback != null) {
            request.addListener(callback);
        }
        return sendRequest(request);
    }

    /**
     * Unlike sendPoints, amounts are not batched or rate-limited; each authorized call sends one
     * request.
     */
    public final boolean sendAmount(String name, double amount, RequestCallback callback) {
        boolean result;
        Log.e("ZRRequestManager", "ams try");
        if (!TelbeVio.isAuthorized()) {
            Log.e("ZRRequestManager", "ams fail: user is not authorized");
            result = false;
        } else {
            BaseRequest request = new EventRequest(name, amount);
            request.addListener(new AmsCallback(callback));
            result = sendRequest(request);
        }
        return result;
    }
	
	/**
	 * Returns null until init has set the telephony service.
	 */
	public final String getDeviceId() {
		if (telephonyManager != null) {
			return telephonyManager.getDeviceId();
		} else {
			return null;
		}
	}

    /**
     * Returns false when offline or when prepare rejects the request; true only means the request
     * was handed to a worker, not that it succeeded.
     */
    public final boolean sendRequest(BaseRequest request) {
        boolean result = true;
        if (!isNetworkAvailable()) {
            // -260: no network connection
            request.sendError(-260);
            result = false;
        } else {

            // Wi-Fi info and network type stay null when unavailable, and the location is null if
            // none has been received.
            if (request.hasMetaFlag()) {
                WifiInfo wifiInfo = null;
                if (wifiManager != null) {
                    wifiInfo = wifiManager.getConnectionInfo();
                }

                Integer networkType = null;
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    networkType = activeNetwork.getType();
                }
                DeviceInfoRequest metaRequest = new DeviceInfoRequest(
                        displayMetrics, configuration,
                        wifiInfo, telephonyManager, networkType, location
                );
                request.setMeta(metaRequest);
            }

            // Added after any listeners the caller attached, so every sent request gets the
            // server-settings handling.
            request.addListener(new ManagerCallback(this, request));

            if (request.isSynchronous()) {
                // prepare runs on both paths. A false result skips execution and is returned.
                result = request.prepare();
                if (result) {
                    executor.submit(new RequestTask(request));
                }
            } else {
                // Async requests receive the current apiUrl as their execute argument.
                RequestAsyncTask task = new RequestAsyncTask();
                result = request.prepare();
                if (result) {
                    task.setRequest(request);
                    task.execute(apiUrl);
                }
            }

        }
        return result;
    }

    /**
     * Before init the connectivity service is null; the resulting exception is caught, so this
     * reports offline and sendRequest fails with -260.
     */
    public final boolean isNetworkAvailable() {
        boolean isNetworkAvailable = false;
        try {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                isNetworkAvailable = true;
            }
        } catch (Exception e) {
            // A missing network-state permission or any other error is logged and treated as
            // offline.
            Log.e("ZRRequestManager", "Невозможно определить состояние сети. Проверьте наличие разрешения ACCESS_NETWORK_STATE");
        }
        if (!isNetworkAvailable) {
            Log.v("ZRRequestManager", "Network status: OFFLINE");
        }
        return isNetworkAvailable;
    }

}
