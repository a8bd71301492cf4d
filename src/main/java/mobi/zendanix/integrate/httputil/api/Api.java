package mobi.zendanix.integrate.httputil.api;

import android.content.Context;

import app.net2.ApiCallback;

/**
 * One backend request: sends params, answers through the callback.
 */
public interface Api<P, R> {

    void request(Context context, P params, ApiCallback<R> callback);
}
