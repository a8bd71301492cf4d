// Stand-in for Firebase (not rebuilt here): set-up is recorded in the log; no Firebase server is contacted.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public class FirebaseApp {
    private static FirebaseApp defaultApp;

    private final FirebaseOptions options;

    private FirebaseApp(FirebaseOptions options) {
        this.options = options;
    }

    /** Sets up the default app once; later calls return it unchanged. */
    public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options) {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp(options);
            Log.i("FirebaseApp", "initializeApp(" + options + ")");
        }
        return defaultApp;
    }

    @Override
    public String toString() {
        return "FirebaseApp{" + options + "}";
    }
}
