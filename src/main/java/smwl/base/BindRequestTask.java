/*
 * Runs bind and unbind requests for one Activity as a template. bind or unbind stores the request
 * in bindInfo, shows an overlay, asks the subclass for the Api and params, and sends the request
 * with the application context. Either callback dismisses the overlay. A success shows a toast,
 * calls the subclass hook and posts LoginEvent messages on EventBus so bind dialogs update and
 * close, and bind may also save login preferences. An error only shows a toast.
 */
package smwl.base;

import android.app.Activity;

import mobi.zendanix.integrate.httputil.api.Api;

import org.greenrobot.eventbus.EventBus;

import app.net2.ApiCallback;
import app.session.AccountStore;
import app.session.OverlayManager;
import app.session.PrefsStore;
import app.session.ResourceUtil;
import app.session.ToastHelper;
import app.store.UserInfoManager;
import smwl.bean.PayRequest;
import smwl.event.LoginEvent;
import smwl.event.ServerInfo;

public abstract class BindRequestTask {

    /**
     * Used for the overlay, toasts and string lookups; its application context goes to the request
     * and to PrefsStore.
     */
    protected Activity activity;

    /**
     * The request most recently passed to bind or unbind; subclasses read it when building params
     * and handling results.
     */
    protected PayRequest bindInfo;

    public BindRequestTask(Activity activity) {
        this.activity = activity;
    }

    public void bind(final PayRequest request) {
        // Must be set before createApi and createParams run, because the subclass createParams
        // reads bindInfo to fill the request.
        bindInfo = request;
        OverlayManager.getInstance().showOverlay(activity);
        Api api = createApi();
        Object params = createParams();
        api.request(activity.getApplicationContext(), params,
                new ApiCallback() {

                    @Override
                    public void onSuccess(Object result) {
                        // Preferences change only when the user does not have multiple login types
                        // and the current login type is 2; otherwise the bind still succeeds but
                        // nothing is stored in this block.
                        if (!UserInfoManager.getInstance().hasMultipleLoginTypes(activity)
                                && UserInfoManager.getInstance().getLoginType(activity) == 2) {
                            int logintype = getLoginType();
                            PrefsStore.getInstance().saveIntValue(activity.getApplicationContext(), "ZendaNix", "last_login_type", logintype);
                            PrefsStore.getInstance().saveStringValue(activity.getApplicationContext(), "ZendaNix", "auto_login", "true");
                            // Type 1 saves the account and password through saveLastAccount and
                            // saveLastMgAccount; type 9 adds the email through addEmailAccount;
                            // any other type stores only the two preferences above.
                            if (request.type == 1) {
                                AccountStore.saveLastAccount(activity, request.account, request.password);
                                AccountStore.saveLastMgAccount(activity, request.account, request.password);
                            } else if (request.type == 9) {
                                AccountStore.addEmailAccount(activity, request.email);
                            }
                        }
                        OverlayManager.getInstance().dismissOverlay();
                        ToastHelper.getInstance().showToast(activity, ResourceUtil.getStringByName(activity, "bind_success"));
                        // The subclass hook runs after the toast and before the events are posted,
                        // so the user data it updates is already in place when they go out.
                        onBindSuccess(result);
                        EventBus.getDefault().post(new LoginEvent("update_bind_dialog"));
                        EventBus.getDefault().post(new LoginEvent("close_bind_dialog"));
                        // Posted only after a bind and carrying the request type; unbind posts no
                        // ServerInfo.
                        EventBus.getDefault().post(new ServerInfo("bind_ok", request.type));
                    }

                    @Override
                    public void onError(int code, String message) {
                        OverlayManager.getInstance().dismissOverlay();

                        // Code -20004 shows the bind_fail string instead of the server message;
                        // any other code shows the message as given.
                        if (code == -20004) {
                            ToastHelper.getInstance().showToast(activity,
                                    ResourceUtil.getStringByName(activity, "bind_fail"));
                        } else {
                            ToastHelper.getInstance().showToast(activity, message);
                        }
                    }
                });
    }

    /**
     * Same flow as bind, but the subclass hook runs before the toast, no login preferences are
     * saved and no ServerInfo is posted.
     */
    public void unbind(PayRequest request) {
        bindInfo = request;
        OverlayManager.getInstance().showOverlay(activity);
        Api api = createUnbindApi();
        Object params = createUnbindParams();
        api.request(activity.getApplicationContext(), params,
                new ApiCallback() {

                    @Override
                    public void onSuccess(Object result) {
                        OverlayManager.getInstance().dismissOverlay();
                        onUnbindSuccess(result);
                        ToastHelper.getInstance().showToast(activity, ResourceUtil.getStringByName(activity, "unbind_success"));
                        EventBus.getDefault().post(new LoginEvent("update_bind_dialog"));
                        EventBus.getDefault().post(new LoginEvent("close_bind_dialog"));
                    }

                    @Override
                    public void onError(int code, String message) {
                        OverlayManager.getInstance().dismissOverlay();
                        // Here code -20004 shows network_unavailable rather than bind_fail as in
                        // bind.
                        if (-20004 == code) {
                            ToastHelper.getInstance().showToast(activity,
                                    ResourceUtil.getStringByName(activity, "network_unavailable"));
                        } else {
                            ToastHelper.getInstance().showToast(activity, message);
                        }
                    }
                });
    }

    // Maps the bind type to the login type stored as "last_login_type"
    private int getLoginType() {
        // For example type 11 gives 12, 7 gives 5, 9 gives 7, 8 gives 9 and 12 gives 13, while 1,
        // 2, 3 and 10 map to themselves; a null bindInfo or any other type gives 0.
        if (bindInfo != null) {
            if (bindInfo.type == 1) {
                return 1;
            } else if (bindInfo.type == 2) {
                return 2;
            } else if (bindInfo.type == 11) {
                return 12;
            } else if (bindInfo.type == 3) {
                return 3;
            } else if (bindInfo.type == 7) {
                return 5;
            } else if (bindInfo.type == 9) {
                return 7;
            } else if (bindInfo.type == 10) {
                return 10;
            } else if (bindInfo.type == 8) {
                return 9;
            } else if (bindInfo.type == 12) {
                return 13;
            }
        }
        return 0;
    }

    protected abstract Api createApi();

    protected abstract Api createUnbindApi();

    protected abstract void onBindSuccess(Object result);

    protected abstract void onUnbindSuccess(Object result);

    protected abstract Object createParams();

    protected abstract Object createUnbindParams();

}
