// Stand-in for Firebase (not rebuilt here): set-up is recorded in the log; no Firebase server is contacted.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public class FirebaseApp {
    private static FirebaseApp defaultApp;

    private FirebaseApp() {
    }

    /** Sets up the default app once; later calls return it unchanged. */
    public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options) {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp();
            Log.i("FirebaseApp", "initializeApp(" + options + ")");
        }
        return defaultApp;
    }
}
