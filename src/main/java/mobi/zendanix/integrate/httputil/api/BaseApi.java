package mobi.zendanix.integrate.httputil.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Iterator;

import app.net.ApiUrls;
import app.net.BackupDomain;
import app.net.HttpClient;
import app.net2.ApiCallback;
import app.session.TaskExecutor;
import smwl.log.Logger;

/**
 * Base of every backend API. request() POSTs a JSON body (common fields, then basicJson, then the
 * Gson form of Params) to getUrl() on a TaskExecutor thread, parses the answer as the subclass's
 * Results type and calls back on the main thread: code 0 goes to onSuccess, any other code to
 * onError(code, message). A network failure or non-2xx status gives -20004, an unreadable body -20003.
 */
public abstract class BaseApi<P, R extends BaseResult> implements Api<P, R> {

    public static final int ERROR_PARSE = -20003;
    public static final int ERROR_NETWORK = -20004;

    private static final String TAG = "【 HTTPS 】";

    private JSONObject basicJson;

    protected abstract String getUrl();

    protected abstract String getUrlPath();

    protected abstract String getDesc();

    /**
     * Extra keys merged into the request body.
     */
    public void setBasicJson(JSONObject json) {
        this.basicJson = json;
    }

    @Override
    public void request(final Context context, final P params, final ApiCallback<R> callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                execute(context, params, callback);
            }
        });
    }

    private void execute(Context context, P params, ApiCallback<R> callback) {
        String url = BackupDomain.useBackupDomain(context, getUrl());
        String response;
        try {
            String body = buildBody(context, params).toString();
            Logger.log(TAG, getDesc() + " " + url + " " + body);
            response = HttpClient.getInstance().execute("POST", url, body);
            Logger.log(TAG, getDesc() + " <- " + response);
        } catch (Exception e) {
            Logger.log(TAG, getDesc() + " failed: " + url, e);
            BackupDomain.markBackupTime(context);
            deliver(callback, null, ERROR_NETWORK, e.toString());
            return;
        }
        R results;
        try {
            results = new Gson().fromJson(response, getResultsType());
        } catch (Exception e) {
            deliver(callback, null, ERROR_PARSE, e.toString());
            return;
        }
        if (results == null) {
            deliver(callback, null, ERROR_PARSE, "empty response");
            return;
        }
        deliver(callback, results, results.code, results.message);
    }

    private JSONObject buildBody(Context context, P params) throws JSONException {
        JSONObject body = new JSONObject();
        ApiUrls.putCommonFields(context, body);
        merge(body, basicJson);
        if (params != null) {
            merge(body, new JSONObject(new Gson().toJson(params)));
        }
        return body;
    }

    private static void merge(JSONObject target, JSONObject source) throws JSONException {
        if (source == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            target.put(key, source.get(key));
        }
    }

    /**
     * The Results type argument of BaseApi, found by walking up from the runtime class, so an
     * anonymous subclass of an API works too.
     */
    private Type getResultsType() {
        Class<?> c = getClass();
        while (c != null) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == BaseApi.class) {
                return ((ParameterizedType) type).getActualTypeArguments()[1];
            }
            c = c.getSuperclass();
        }
        return BaseResult.class;
    }

    private void deliver(final ApiCallback<R> callback, final R results, final int code, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (results != null && code == 0) {
                    callback.onSuccess(results);
                } else {
                    callback.onError(code, message);
                }
            }
        });
    }
}
