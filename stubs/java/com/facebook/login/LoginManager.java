// Stand-in for the Facebook Android SDK (not rebuilt here): no sign-in; no cached login, every login reports cancel.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.CallbackManager;
import com.facebook.LoginStatusCallback;

import java.util.Collection;

public class LoginManager {
    private static final String TAG = "LoginManager";
    private static LoginManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** The last registered callback gets the outcome of the next login. */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logIn(Activity activity, Collection<String> permissions) {
        cancelLogin(permissions);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        cancelLogin(permissions);
    }

    /** No login is cached: always onFailure(), later on the main thread. */
    public void retrieveLoginStatus(Context context, final LoginStatusCallback statusCallback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                statusCallback.onFailure();
            }
        });
    }

    public void logOut() {
        Log.i(TAG, "logOut()");
    }

    // Facebook sign-in is not available: the login screen is "closed" at once (a cancel, never an
    // authorization error, which the caller would answer with a new login).
    private void cancelLogin(Collection<String> permissions) {
        Log.i(TAG, "logIn(" + permissions + "): not available, reporting cancel");
        final FacebookCallback<LoginResult> cb = callback;
        if (cb == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                cb.onCancel();
            }
        });
    }
}
