// Stand-in for the Facebook Android SDK (not rebuilt here): setup calls are recorded in the log only.
package com.facebook;

import android.content.Context;
import android.util.Log;

/**
 * Each call here only writes a log line; the real SDK applies the setting or runs initialization.
 */
public final class FacebookSdk {
    static final String TAG = "FacebookSdk";

    public static void sdkInitialize(Context context) {
        Log.i(TAG, "sdkInitialize(" + context.getPackageName() + ")");
    }

    public static void setAutoInitEnabled(boolean flag) {
        Log.i(TAG, "setAutoInitEnabled(" + flag + ")");
    }

    public static void setAutoLogAppEventsEnabled(boolean flag) {
        Log.i(TAG, "setAutoLogAppEventsEnabled(" + flag + ")");
    }

    public static void setAdvertiserIDCollectionEnabled(boolean flag) {
        Log.i(TAG, "setAdvertiserIDCollectionEnabled(" + flag + ")");
    }

    public static void setIsDebugEnabled(boolean enabled) {
        Log.i(TAG, "setIsDebugEnabled(" + enabled + ")");
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        Log.i(TAG, "addLoggingBehavior(" + behavior + ")");
    }

    public static void fullyInitialize() {
        Log.i(TAG, "fullyInitialize()");
    }
}
