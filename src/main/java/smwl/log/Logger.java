package smwl.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * SDK log output. The first argument of the two-argument forms is a label such as "【 Callback 】"
 * that is put before the message; every line goes to logcat under one tag.
 */
public class Logger {
    private static final String TAG = "ZendaNixSdk";

    /** Debug mode: debug toasts and the debug modes of the trackers. Follows the host app's debuggable flag. */
    public static boolean isDebug = false;
    /** Test mode: forces the examine flag. Nothing turns it on. */
    public static boolean isTestMode = false;
    /** Sandbox: adds SandBoxTest=dev to web urls and keeps the main domains. Nothing turns it on. */
    public static boolean sandBox = false;

    public static void init(Context context) {
        if (context != null && context.getApplicationInfo() != null) {
            isDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        log(" ", "Logger.init() isDebug=" + isDebug + ", isTestMode=" + isTestMode + ", sandBox=" + sandBox);
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(TAG, tag + msg);
    }

    public static void log(String tag, String msg, Throwable tr) {
        Log.d(TAG, tag + msg, tr);
    }

    public static void logWithTag(String tag, String msg) {
        log(tag, msg);
    }

    public static void logTagged(String tag, String msg) {
        log(tag, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(TAG, tag + msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(TAG, tag + msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(TAG, tag + msg, tr);
    }
}
