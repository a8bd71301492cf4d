/*
 * Routes account bind and unbind requests to a handler chosen by the request's numeric type, and
 * fetches the current bind info from the server. bind and unbind both go through createHandler, so
 * a given type maps to the same handler in either direction. fetchBindInfo covers the screen with
 * an overlay while the request runs, removes it on both success and error, and passes the result
 * to the caller's callback.
 */
package smwl.account;

import android.app.Activity;

import mobi.zendanix.integrate.account.api.BindInfoApi;
import mobi.zendanix.integrate.httputil.api.BaseApi;

import smwl.base.BindRequestTask;
import smwl.bean.PayRequest;
import smwl.bind.BindAccountHandler;
import smwl.bind.BindEmailHandler;
import smwl.bind.BindThirdPartyHandler;
import smwl.callback.BindInfoCallback;
import app.net2.ApiCallback;
import app.session.OverlayManager;
import app.session.ResourceUtil;
import app.session.ToastHelper;
import app.store.UserInfoManager;

public class AccountBinder {

    /**
     * Volatile, so a thread that sees a non-null reference also sees a fully built object under
     * the double-checked locking below.
     */
    private static volatile AccountBinder instance = null;

    public static AccountBinder getInstance() {
        if (instance == null) {
            synchronized (AccountBinder.class) {
                // The second check inside the lock stops two threads that both passed the outer
                // check from each creating an instance.
                if (instance == null) {
                    instance = new AccountBinder();
                }
            }
        }

        return instance;
    }

    // Picks the handler for the bind type; unknown types yield null
    private BindRequestTask createHandler(Activity activity, PayRequest payRequest) {
        int bindType = payRequest.type;
        BindRequestTask bindRequestTask = null;
        if (bindType == 1) {
            bindRequestTask = new BindAccountHandler(activity);
        } else if (bindType == 9) {
            bindRequestTask = new BindEmailHandler(activity);
        } else if (bindType == 3 || bindType == 2 || bindType == 11 || bindType == 7 || bindType == 8 || bindType == 12 || bindType == 10) {
            bindRequestTask = new BindThirdPartyHandler(activity);
        }

        return bindRequestTask;
    }


    public void bind(Activity activity, PayRequest payRequest) {
        // A null request, or a type with no handler, makes bind a silent no-op, and nothing is
        // reported to the caller.
        if (payRequest != null) {
            BindRequestTask bindRequestTask = createHandler(activity, payRequest);
            if (bindRequestTask != null) {
                bindRequestTask.bind(payRequest);
            }
        }
    }

    public void fetchBindInfo(final Activity activity, final BindInfoCallback callback) {
        BaseApi<BindInfoApi.Params, BindInfoApi.Results> api = new BindInfoApi();
        BindInfoApi.Params params = new BindInfoApi.Params();
        params.loginAccount = UserInfoManager.getInstance().getLoginAccount(activity);
        params.sessionId = UserInfoManager.getInstance().getSessionId(activity);
        OverlayManager.getInstance().showOverlay(activity);
        api.request(activity.getApplicationContext(), params, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                onResult((BindInfoApi.Results) data);
            }

            public void onResult(BindInfoApi.Results data) {
                OverlayManager.getInstance().dismissOverlay();
                if (callback != null) {
                    // data.data is passed on as is, so a response without a data body reaches the
                    // callback as null.
                    callback.onBindInfo(data.data);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                OverlayManager.getInstance().dismissOverlay();
                // Error -20004 shows the localized network_unavailable string, and any other code
                // shows the server's own message. No callback fires on error, so the caller only
                // hears about success.
                if (-20004 == errorCode) {
                    ToastHelper.getInstance().showToast(activity, ResourceUtil.getString(activity, "network_unavailable"));
                } else {
                    ToastHelper.getInstance().showToast(activity, msg);
                }
            }
        });
    }

    public void unbind(Activity activity, PayRequest payRequest) {
        if (payRequest != null) {
            BindRequestTask bindRequestTask = createHandler(activity, payRequest);
            if (bindRequestTask != null) {
                bindRequestTask.unbind(payRequest);
            }
        }
    }

}
