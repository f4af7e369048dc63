package com.jaltezo.moregames.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.jaltezo.core.exceptions.NoDatabase;
import com.jaltezo.core.exceptions.NoNetworkConnectionException;
import com.jaltezo.core.exceptions.ServerUnavailableException;
import com.jaltezo.core.utils.Uuid;
import com.jaltezo.moregames.activities.BaseActivity;
import com.jaltezo.moregames.db.DBManager;
import com.jaltezo.moregames.entities.GameInfo;
import com.jaltezo.moregames.entities.News;
import com.jaltezo.moregames.utils.ApplicationParams;
import com.jaltezo.moregames.utils.ConnectionSettings;
import com.jaltezo.moregames.utils.Connector;
import com.jaltezo.moregames.utils.parsers.GamesParser;
import com.jaltezo.moregames.utils.parsers.NewsParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * A background service class for more games functionality.
 */
public class MoreGamesConnectionService extends Service {
    
    /**
     * The listener listen to any connection status changes. Once the network
     * is available it leaves offline mode, stops listening and checks for
     * content updates.
     */
    private class ConnectionListener extends BroadcastReceiver {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            // CONNECTIVITY_ACTION is also broadcast when the network goes away, so only a live
            // connection ends offline mode.
            if (mConnector.checkNetworkStatus()) {
                BaseActivity.setOfflineMode(false);
                // Unregistered before the check so later connectivity broadcasts do not start
                // further checks. run() registers it again if the network is lost once more.
                unregisterReceiverForConnection();
                checkContent();
            }
        }
        
    }
    
    /**
     * The timer listener checks for new content each time the repeating alarm fires.
     */
    private class DownloadRepeater extends BroadcastReceiver {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread. checkContent moves the download onto a worker thread.
            checkContent();
        }
    }
    
    /**
     * Class make it possible do work with download and parse fresh content i
     * different thread.
     */
    public class ConnectionServerRunnable extends Thread {
        
        /**
         * Per-thread retry counter. checkContent creates a new thread for each check, so each
         * check starts from zero.
         */
        private int count = 0;

        /**
         * Try to refresh content again after a pause, or report the status
         * once the retries are used up.
         */
        private void tryLoadAgain() {
            // The counter is compared before it is incremented, so retries happen at 0, 1, 2 and
            // 3. That gives four retries, and the fifth failure reports status.
            if (count++ > 3) {
                sendAmount();
            } else {
                try {
                    // Three-second pause on the worker thread. An interruption only shortens the
                    // wait.
                    sleep(ConnectionSettings.DEFAULT_TIME_TO_RECONNECT);
                } catch (Exception e) {
                    // ignored
                }
                // Retries by calling run() again on the same thread rather than starting a new
                // one. isAlive stays true, so checkContent starts no parallel check meanwhile.
                run();
            }
        }
        
        @Override
        public void run() {
            try {
                ApplicationParams.init(MoreGamesConnectionService.this);
                // Get games connection url for current package.
                String url = ApplicationParams.getGamesConnectionURL();
                // Connect to server and receive requested games.
                InputStream gamesXML = mConnector.getResourcesFromResponse(url,
                        createGamesRequest());
                // Parse games list from received xml.
                ArrayList<GameInfo> gamesList = getGames(gamesXML);
                
                // Get news connection url for current package.
                url = ApplicationParams.getNewsConnectionURL();
                // Connect to server and receive requested news.
                InputStream newsXML = mConnector.getResourcesFromResponse(url,
                        createNewsRequest());
                // Parse news list from received xml.
                List<News> newsList = getNews(newsXML);
                // Games are fetched and parsed before news, but news is written first. Each table
                // is cleared and refilled only when parsing produced a list, and a null result
                // keeps the previous content.
                if (newsList != null) {
                    mDBManager.removeAllNews();
                    mDBManager.addNewsList(newsList);
                }
                if (gamesList != null) {
                    mDBManager.removeAllGames();
                    mDBManager.addGamesList(gamesList);
                }
                newsXML.close();
                gamesXML.close();
            } catch (NoNetworkConnectionException e) {
                Log.e(TAG, "Problem with internet connection", e);
                // No retry here. The connection listener starts a new check once the network
                // returns.
                registerReceiverForConnection();
            } catch (ServerUnavailableException e) {
                Log.e(TAG, "Problem with connection to Server", e);
                tryLoadAgain();
            } catch (NoDatabase e) {
                Log.e(TAG, "No database", e);
                tryLoadAgain();
            } catch (Exception e) {
                Log.e(TAG, "Problem with downloading and filling content", e);
                tryLoadAgain();
            } finally {
                // Runs on every exit from run(), including after a retry or after registering the
                // connection listener.
                sendAmount();
            }
        }
    }
    
    /**
     * Tag for debugging messages to logs.
     */
    private static final String TAG = "Alawar more games: ConnectionService";
    
    /**
     * Parameter name for adding request body.
     */
    public final static String PARAMS = "params";
    
    /**
     * Name of parameter, which indicate, that request is for games.
     */
    public final static String GAMES = "games";
    
    /**
     * A connector for communicating to servers and downloading needed resources.
     */
    private Connector mConnector;
    
    /**
     * Link to {@link DBManager} for easier communication to db.
     */
    private DBManager mDBManager;
    
    /**
     * Alarm manager to schedule updates check for fresh content.
     */
    private AlarmManager alarmManager;
    
    /**
     * The runable for mConnectionServer.
     */
    private ConnectionServerRunnable mConnectionServerRunnable;

    /**
     * Broadcast receiver listens to connection to the intent. Start download
     * data when connection is established.
     */
    private ConnectionListener mConnectionListener;
    
    /**
     * Repeater of downloads. Starts a download each time the hourly alarm fires.
     */
    private DownloadRepeater mRepeatDownload;
    
    /**
     * Create request body for games.
     * 
     * @return {@link HashMap} with parameter names as keys and parameter
     *         values as map values.
     */
    private HashMap<String, String> createGamesRequest() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("pid", ApplicationParams.getPid());
        // Country comes from the SIM, not from the current network.
        map.put("country", ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso());
        map.put("catalog", ApplicationParams.getCatalog());
        // Language code of the device's default locale, such as "en".
        map.put("locale", Locale.getDefault().getLanguage());
        // Long.toString takes a primitive long, so a null from Uuid.getUuid would throw
        // NullPointerException on unboxing.
        Long user_id = Uuid.getUuid(this);
        map.put("uuid", Long.toString(user_id));
        return map;
    }
    
    /**
     * Create request for news.
     * 
     * @return Map with key/value pair as body parameters.
     */
    private Map<String, String> createNewsRequest() {
        // Carries the same pid, country, locale and uuid as the games request, plus a limit.
        Map<String, String> param = new HashMap<String, String>();
        param.put("limit", "0");
        param.put("country", ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso());
        param.put("locale", Locale.getDefault().getLanguage());
        param.put("pid", ApplicationParams.getPid());
        Long user_id = Uuid.getUuid(this);
        param.put("uuid", Long.toString(user_id));
        return param;
    }

    /**
     * Intent receive only intent based on specific action. In this case it
     * accepts only CONNECTIVITY_CHANGE intent and sent it to concrete receiver.
     */
    private void registerReceiverForConnection() {
        // Create Intent filter to listen to connection changes.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Create the receiver, in place of one still registered by an earlier failure.
        unregisterReceiverForConnection();
        mConnectionListener = new ConnectionListener();
        // Registered on the service context, so it has to be unregistered before the service is
        // destroyed.
        registerReceiver(mConnectionListener, filter);
    }
    
    /**
     * Receiver listen to repeats of content updates.
     */
    private void registerReceiverForUpdates() {
        // This action string has to match the one used for the alarm's PendingIntent in
        // startService and onDestroy.
        IntentFilter filter = new IntentFilter("com.elinext.android.alawar.REPEAT_DOWNLOAD");
        // A later start command keeps the receiver already registered.
        if (mRepeatDownload == null) {
            mRepeatDownload = new DownloadRepeater();
            registerReceiver(mRepeatDownload, filter);
        }
    }
    
    /**
     * Send status of service to the main activity. This status give an
     * information to user that content was submit.
     */
    private void sendAmount() {
        Calendar calendar = Calendar.getInstance();
        Intent intent = new Intent();
        try {
            // Both news figures use the same current time, so they agree on what counts as fresh.
            boolean updates = mDBManager.checkForNewsUpdates(calendar.getTimeInMillis());
            int news_updates_count = mDBManager.getFreshNewsCount(calendar.getTimeInMillis());
            // The action and extras are set only after all database reads succeed.
            intent.setAction("com.elinext.android.alawar.SUBMIT_STATUS");
            intent.putExtra("updates", updates);
            intent.putExtra("news_updates_count", news_updates_count);
            intent.putExtra("games_updates_count", mDBManager.getFreshGamesCount());
        } catch (NoDatabase e) {
            e.printStackTrace();
        } finally {
            // Sent from finally, so a broadcast goes out on every call, even when the database is
            // missing.
            sendBroadcast(intent);
        }
    }
    
    /**
     * Create an alarm to notify {@link DownloadRepeater} with new download.
     * After this notification task will be create to fresh content on engine.
     */
    private void startService() {
        // The receiver is registered before the alarm is set, so it is already listening when the
        // first alarm fires a second later.
        registerReceiverForUpdates();
        
        Intent intent = new Intent("com.elinext.android.alawar.REPEAT_DOWNLOAD");
        // The request code 135357 and this action have to match onDestroy so that cancel finds the
        // same PendingIntent.
        PendingIntent sender = PendingIntent.getBroadcast(this, ConnectionSettings.BROADCAST_CODE, intent, 0);
        
        // ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes the device
        // when it fires.
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // First check after one second, then every hour.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + ConnectionSettings.FIRST_RUN,
                ConnectionSettings.INTERVAL_HOUR, sender);
    }
    
    private void unRegisterReceiverForUpdates() {
        unregisterReceiver(mRepeatDownload);
    }
    
    private void unregisterReceiverForConnection() {
        // The connection listener is registered only after a network failure, so the
        // not-registered case is expected and only logged.
        try {
            unregisterReceiver(mConnectionListener);
        } catch (IllegalArgumentException e) {
            Log.i(TAG, "Receiver not registered");
        }
    }
    
    /**
     * Check fresh content. Done from {@link DownloadRepeater} when it recive
     * the hourly alarm intent. Does nothing while a check is still running.
     */
    public void checkContent() {
        // A Thread can be started only once, so a finished one is replaced by a new instance. The
        // instance made in onCreate is never started, so the first call always starts a new
        // thread.
        if (!mConnectionServerRunnable.isAlive()) {
            mConnectionServerRunnable = new ConnectionServerRunnable();
            mConnectionServerRunnable.start();
        }
    }
    
    /**
     * Turn off resolving of external entities where the reader supports it.
     */
    private static void disableExternalEntities(XMLReader xr) {
        // This has to run before parse, because reader features cannot change during parsing.
        // SAXNotRecognizedException and SAXNotSupportedException both extend SAXException, so
        // either ends up in the catch.
        try {
            xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            Log.i(TAG, "External entity features not supported");
        }
    }
    
    /**
     * Parse games from xml response by {@link GamesParser}.
     * 
     * @param result Requested xml with games list.
     * @return List of parsed games {@link ArrayList} with {@link GameInfo}
     *         objects.
     * @throws NoNetworkConnectionException
     * @throws ServerUnavailableException
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws IOException
     */
    public ArrayList<GameInfo> getGames(InputStream result) throws NoNetworkConnectionException, ServerUnavailableException,
            ParserConfigurationException, SAXException, IOException {
        // Get a SAXParser from the SAXPArserFactory.
        SAXParserFactory spf = SAXParserFactory.newInstance();
        SAXParser sp = spf.newSAXParser();
        
        // Get the XMLReader of the SAXParser we created.
        XMLReader xr = sp.getXMLReader();
        disableExternalEntities(xr);
        // Create a new ContentHandler and apply it to the XML-Reader.
        GamesParser myGamesParser = new GamesParser();
        xr.setContentHandler(myGamesParser);
        // Reads the stream to its end. Closing the stream is left to the caller.
        xr.parse(new InputSource(result));
        ArrayList<GameInfo> gameList = myGamesParser.getGamesContainer();
        Log.i(TAG, "Games list size:" + gameList.size());
        return gameList;
    }

    /**
     * Parse news from xml response by {@link NewsParser}.
     * 
     * @param result Requested xml with news list.
     * @return List of parsed News {@link List} with {@link News}
     *         objects.
     * @throws NoNetworkConnectionException
     * @throws ServerUnavailableException
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws IOException
     */
    public List<News> getNews(InputStream result) throws NoNetworkConnectionException, ServerUnavailableException,
            ParserConfigurationException, SAXException, IOException {
        
        // Get a SAXParser from the SAXPArserFactory.
        SAXParserFactory spf = SAXParserFactory.newInstance();
        SAXParser sp = spf.newSAXParser();
        
        // Get the XMLReader of the SAXParser we created.
        XMLReader xr = sp.getXMLReader();
        disableExternalEntities(xr);
        // Create a new ContentHandler and apply it to the XML-Reader.
        NewsParser myNewsParser = new NewsParser();
        xr.setContentHandler(myNewsParser);
        // Parse the xml-data from the response.
        xr.parse(new InputSource(result));
        return myNewsParser.getNewsContainer();
    }
    
    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means clients cannot bind. The service runs only through startService.
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }
    
    /**
     * Create new Connector and database manager.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate()...");
        // The connector and database manager have to exist before any check runs, because every
        // worker thread uses them.
        mConnector = Connector.getInstance(this);
        mDBManager = DBManager.getInstance(this);
        
        // Created but not started. It only gives checkContent a thread whose isAlive is false.
        mConnectionServerRunnable = new ConnectionServerRunnable();
    }
    
    /**
     * Overides onDestroy. Execute when service is destroy. Unregisters the
     * receivers and cancels the repeating alarm.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tolerates a connection listener that was never registered.
        unregisterReceiverForConnection();
        unRegisterReceiverForUpdates();
        // Same intent as the one the alarm was scheduled with, so it matches.
        Intent intent = new Intent("com.elinext.android.alawar.REPEAT_DOWNLOAD");
        // Remove alarm.
        alarmManager.cancel(PendingIntent.getBroadcast(this, ConnectionSettings.BROADCAST_CODE, intent, 0));
        Log.i(TAG, "onDestroy()...");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "Received start id " + startId + ": " + intent);
        // Each start command sets the alarm again. setRepeating with a matching PendingIntent
        // replaces the earlier alarm.
        startService();
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until another startService call.
        return START_NOT_STICKY;
    }
}
