// Stand-in for the Facebook Android SDK (not rebuilt here): app events are written to the log, never sent.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Events are only logged locally; the real logger queues them and sends them to Facebook.
 */
public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
        Log.i(TAG, "activateApp(" + application.getPackageName() + ")");
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        Log.i(TAG, "logEvent(" + eventName + ")");
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i(TAG, "logEvent(" + eventName + ", " + parameters + ")");
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Log.i(TAG, "logPurchase(" + purchaseAmount + " " + currency + ", " + parameters + ")");
    }
}
