// Stand-in for the Adjust SDK (not rebuilt here): session changes and events are written to the log, never sent; the adid is made on the device.
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class Adjust {
    private static final String TAG = "Adjust";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<OnAdidReadListener> WAITING = new ArrayList<>();
    private static String adid;

    /** Starts the SDK; the adid is known from then on. */
    public static void initSdk(AdjustConfig config) {
        Log.i(TAG, "initSdk(" + config + ")");
        List<OnAdidReadListener> waiting;
        synchronized (Adjust.class) {
            if (adid != null) {
                return;
            }
            adid = UUID.randomUUID().toString().replace("-", "");
            waiting = new ArrayList<>(WAITING);
            WAITING.clear();
        }
        for (OnAdidReadListener listener : waiting) {
            deliver(listener, adid);
        }
    }

    /** Answers on the main thread once initSdk has run. */
    public static void getAdid(OnAdidReadListener listener) {
        String id;
        synchronized (Adjust.class) {
            id = adid;
            if (id == null) {
                WAITING.add(listener);
                return;
            }
        }
        deliver(listener, id);
    }

    public static void onResume() {
        Log.d(TAG, "onResume()");
    }

    public static void onPause() {
        Log.d(TAG, "onPause()");
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i(TAG, "trackEvent(" + event + ")");
    }

    private static void deliver(final OnAdidReadListener listener, final String id) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdidRead(id);
            }
        });
    }
}
