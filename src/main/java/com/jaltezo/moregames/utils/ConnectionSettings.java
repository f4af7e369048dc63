/*
 * Shared constants for the connection code: timeouts and intervals, intent action strings, key
 * names, error messages and intent extra keys. Connector reads the two timeouts when it builds its
 * HTTP client.
 */
package com.jaltezo.moregames.utils;

public abstract class ConnectionSettings {
    public static final String     ServiceName            = "com.alawar.moregames.services.MoreGamesConnectionService";
                                                           
    public static final int        FIRST_RUN              = 1000;
    /**
     * Equals 60 × 60 × 1000, which is one hour when read as milliseconds.
     */
    public static final int        INTERVAL_HOUR          = 3600000;
    /**
     * Computed as 1000 × 3 = 3000, and declared long, unlike the int values around it.
     */
    public static final long DEFAULT_TIME_TO_RECONNECT = 1000 * 3;
                                                           
    /**
     * Passed to HttpConnectionParams.setConnectionTimeout, which takes milliseconds, so 5000
     * allows five seconds to open a connection. TIMEOUT_SOCKET goes to setSoTimeout and bounds
     * each wait for response data the same way.
     */
    public static final int        TIMEOUT_CONNECTION     = 5000;
    public static final int        TIMEOUT_SOCKET         = 5000;
    public static final int        BROADCAST_CODE         = 135357;
                                                           
    /**
     * Intent action strings must match exactly on both sides, so changing one breaks any sender or
     * filter that still uses the old text.
     */
    public static final String     BROADCAST_REPEAT_DOWNLOAD                = "com.elinext.android.alawar.REPEAT_DOWNLOAD";
    public static final String     BROADCAST_CHECK_SERVER_STATUS            = "com.elinext.android.alawar.PING_SERVICE";
    public static final String     BROADCAST_LOAD_GAMES                     = "com.elinext.android.alawar.LOAD_GAMES";
    public static final String     BROADCAST_SUBMIT_INFO                    = "com.elinext.android.alawar.SUBMIT_STATUS";
    public static final String     BROADCAST_RECEIVE_GAMES                  = "com.elinext.android.alawar.RECIEVE_GAMES";
                                                           
                                                           
    /**
     * Plain key strings: the text itself is the key, so the side that writes a value and the side
     * that reads it must use the same constant.
     */
    public static final String     PID                               = "pid";
    public static final String     COUNTRY                                  = "country";
    public static final String     UUID                                     = "uuid";
    public static final String     LOCALE                                   = "locale";
    public static final String     CATALOG                                  = "catalog";
    public static final String     NEWS_UPDATES_COUNT                       = "news_updates_count";
    public static final String     GAMES_UPDATES_COUNT                      = "games_updates_count";
    public static final String     LIMIT                                    = "limit";
                                                           
    public static final String     ExceptionServerUnavailable               = "Server unavailable";
    public static final String     ExceptionNoNetwork                       = "No networks";
    public static final String     ExceptionConnectionLost                  = "Connection lost";
                                                           
    // keys for sending news and updates via Intent
    public static final String     EXTRAS_NEWS                        = "news";
    public static final String     EXTRAS_UPDATES                     = "updates";
}
