// Stand-in for the Yahoo! JAPAN YConnect SDK (not served): log lines go to android.util.Log.
package jp.co.yahoo.yconnect.core.util;

import android.util.Log;

public final class YConnectLogger {
    public static final int DEBUG = Log.DEBUG;

    private static int logLevel = Log.INFO;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void debug(String tag, String message) {
        if (logLevel <= Log.DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void info(String tag, String message) {
        if (logLevel <= Log.INFO) {
            Log.i(tag, message);
        }
    }
}
