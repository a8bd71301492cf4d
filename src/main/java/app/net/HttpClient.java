package app.net;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.net2.StatusListener;
import app.session.TaskExecutor;
import smwl.log.Logger;

/**
 * Plain HTTP(S) calls on TaskExecutor threads. Listeners are called on that worker thread:
 * onFinish with the body for a 2xx answer, onError with the failure text otherwise.
 */
public class HttpClient {

    private static final int TIMEOUT = 15000;

    private static volatile HttpClient instance;

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * POSTs params as JSON, with the common device and game fields added.
     */
    public void request(Context context, String url, JSONObject params, StatusListener listener) {
        ApiUrls.putCommonFields(context, params);
        postJson(context, url, params, listener);
    }

    /**
     * POSTs the body as given.
     */
    public void postJson(Context context, String url, JSONObject body, StatusListener listener) {
        enqueue("POST", url, body.toString(), listener);
    }

    public void get(Context context, String url, StatusListener listener) {
        enqueue("GET", url, null, listener);
    }

    private void enqueue(final String method, final String url, final String body, final StatusListener listener) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    result = execute(method, url, body);
                } catch (IOException e) {
                    Logger.log("【 HTTPS 】", method + " " + url + " failed: " + e);
                    listener.onError(e.toString());
                    return;
                }
                listener.onFinish(result);
            }
        });
    }

    /**
     * Runs one request on the calling thread and returns the body; a non-2xx status is an IOException.
     * A null body sends no content.
     */
    public String execute(String method, String url, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int status = conn.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
