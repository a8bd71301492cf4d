// Stand-in for Firebase Crashlytics (not served): crash-report keys are written to the log, never sent.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String identifier) {
        Log.i("FirebaseCrashlytics", "setUserId(" + identifier + ")");
    }
}
