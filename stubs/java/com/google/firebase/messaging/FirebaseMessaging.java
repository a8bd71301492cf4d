// Stand-in for Firebase Cloud Messaging (not rebuilt here): hands out a token made on the device; no message is ever delivered.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** The same token for the whole process. */
    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
