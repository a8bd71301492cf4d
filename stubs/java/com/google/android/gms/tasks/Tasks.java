// Stand-in for Google Play services Tasks (not rebuilt here): makes already finished tasks.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public final class Tasks {

    public static <TResult> Task<TResult> forResult(final TResult result) {
        // Unlike the real Task, it lacks getResult and failure listeners.
        return new Task<TResult>() {
            @Override
            public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(result);
                    }
                });
                return this;
            }
        };
    }
}
