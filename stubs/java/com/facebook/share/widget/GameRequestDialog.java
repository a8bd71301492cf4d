// Stand-in for the Facebook Android SDK (not rebuilt here): no Facebook app; every game request reports cancel.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.List;

public class GameRequestDialog {
    private FacebookCallback<Result> callback;

    public GameRequestDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        this.callback = callback;
    }

    /**
     * Opens nothing: it logs and posts onCancel to the main thread, where the real dialog shows
     * the request and reports the player's choice.
     */
    public void show(GameRequestContent content) {
        Log.i("GameRequestDialog", "show(" + content + "): not available, reporting cancel");
        final FacebookCallback<Result> cb = callback;
        if (cb != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    cb.onCancel();
                }
            });
        }
    }

    public static final class Result {
        private String requestId;
        private List<String> requestRecipients;

        public String getRequestId() {
            return requestId;
        }

        public List<String> getRequestRecipients() {
            return requestRecipients;
        }
    }
}
