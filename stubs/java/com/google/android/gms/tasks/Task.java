// Stand-in for Google Play services Tasks (not rebuilt here): the result of an asynchronous call.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
    /** The listener is called on the main thread once the task has succeeded. */
    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);
}
