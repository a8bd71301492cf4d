/*
 * Sends a login error notice to the server through ErrorNoticeApi, tagged with the device model;
 * the server's response is only logged.
 */
package app.session;

import android.app.Activity;

import mobi.zendanix.integrate.common.api.ErrorNoticeApi;
import mobi.zendanix.integrate.httputil.api.BaseApi;
import smwl.log.Logger;
import app.net2.ApiCallback;

public class ErrorReporter {
    /**
     * Created lazily with double-checked locking; volatile makes the published instance visible to
     * other threads.
     */
    private static volatile ErrorReporter instance;

    public static ErrorReporter getInstance() {
        if (instance == null) {
            synchronized (ErrorReporter.class) {
                if (instance == null) {
                    instance = new ErrorReporter();
                }
            }
        }
        return instance;
    }

    public void reportLoginError(Activity activity, String label, String msg) {
        BaseApi<ErrorNoticeApi.Params,ErrorNoticeApi.Results> noticeApi = new ErrorNoticeApi();
        ErrorNoticeApi.Params params = new ErrorNoticeApi.Params();
        params.event = "login";
        params.label = label;
        params.msg = msg;
        // The model comes from the shared DeviceInfoProvider cache, which is built from the
        // application context on first use.
        params.deviceType = DeviceInfoProvider.getInstance().getDeviceInfo(activity.getApplicationContext()).getModel();
        // The application context is passed so the request does not hold the activity. Both
        // callbacks only write to the log, so callers get no result back.
        noticeApi.request(activity.getApplicationContext(), params, new ApiCallback<ErrorNoticeApi.Results>() {
            @Override
            public void onSuccess(ErrorNoticeApi.Results results) {
                Logger.log("ErrorNoticeApi.onSuccess()");
            }

            @Override
            public void onError(int code, String message) {
                Logger.log(" ", "onError() at noticeLoginError(): " + code + " / " + message);
            }
        });
    }
}
