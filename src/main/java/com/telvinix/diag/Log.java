/*
 * Gates each call to android.util.Log on a level threshold shared by the whole process. Each
 * method forwards only when sLogLevel is at or below that method's own level. The constants match
 * android.util.Log's priority values. The default, ASSERT, is above every method's level, so
 * nothing is logged until setLogLevel lowers it. For example, setLogLevel(DEBUG) lets d, i, w and
 * e through but still drops v.
 */
package com.telvinix.diag;

/**
 * Log wrapper class for debugging Telvinix. This class allows us to turn a
 * whole set of logging traces on and off based on a log level.
 */
public class Log {

    public static final int VERBOSE     = 2;
    public static final int DEBUG       = 3;
    public static final int INFO        = 4;
    public static final int WARN        = 5;
    public static final int ERROR       = 6;
    public static final int ASSERT      = 7;

    /**
     * With 7 as the default, no method passes its check, so all output is off.
     */
    private static int      sLogLevel = ASSERT;

    public static void d(String tag, String msg) {
        if (sLogLevel <= DEBUG)
            android.util.Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable throwable) {
        if (sLogLevel <= DEBUG)
            android.util.Log.d(tag, msg, throwable);
    }

    public static void e(String tag, String msg) {
        if (sLogLevel <= ERROR)
            android.util.Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        if (sLogLevel <= ERROR)
            android.util.Log.e(tag, msg, throwable);
    }

    public static int getLogLevel() {
        return (sLogLevel);
    }
    
    public static void i(String tag, String msg) {
        if (sLogLevel <= INFO)
            android.util.Log.i(tag, msg);
    }

    public static void i(String tag, String msg, Throwable throwable) {
        if (sLogLevel <= INFO)
            android.util.Log.i(tag, msg, throwable);
    }

    /**
     * Has no range check. A value above 7 silences every method, and one at or below 2 lets all of
     * them through.
     */
    public static void setLogLevel(int logLevel) {
        sLogLevel = logLevel;
    }
    
    public static void v(String tag, String msg) {
        if (sLogLevel <= VERBOSE)
            android.util.Log.v(tag, msg);
    }

    public static void v(String tag, String msg, Throwable throwable) {
        if (sLogLevel <= VERBOSE)
            android.util.Log.v(tag, msg, throwable);
    }

    public static void w(String tag, String msg) {
        if (sLogLevel <= WARN)
            android.util.Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable throwable) {
        if (sLogLevel <= WARN)
            android.util.Log.w(tag, msg, throwable);
    }

}
