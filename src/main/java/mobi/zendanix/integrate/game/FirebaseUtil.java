/*
 * Configures Firebase in code from three ids instead of a config file, fetches the FCM token into
 * shared preferences, and forwards analytics events. init must run before initFcm or logEvent,
 * since their getInstance calls need the default FirebaseApp to exist.
 */
package mobi.zendanix.integrate.game;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import app.session.PrefsStore;
import smwl.log.Logger;

/**
 * Firebase set up from the data.sm ids (no google-services file), the FCM token kept where
 * PushTokenUploader reads it, and analytics events.
 */
public class FirebaseUtil {

    public static void init(String projectId, String appId, String apiKey, Context context) {
        FirebaseOptions options = new FirebaseOptions.Builder()
                .setProjectId(projectId)
                .setApplicationId(appId)
                .setApiKey(apiKey)
                .build();
        // Registers the default app; calling this a second time in the same process throws
        // IllegalStateException.
        FirebaseApp.initializeApp(context, options);
    }

    public static void initFcm(final Context context) {
        // Only success is handled: on failure nothing is saved and any earlier token stays stored.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String token) {
                Logger.log("FCM token = " + token);
                // Overwrites the value under prefs file "firebase_token", key "token", on every
                // successful fetch.
                PrefsStore.getInstance().saveStringValue(context, "firebase_token", "token", token);
            }
        });
    }

    public static void logEvent(Context context, String eventName, Bundle bundle) {
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }
}
