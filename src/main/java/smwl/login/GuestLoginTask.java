/*
 * Performs a guest login through GuestRegisterApi with an empty parameter set. It then stores the
 * returned user data and calls regSuccess on the listener when the response marks the guest as
 * registered. When the bind popup is enabled, it also opens the channel-bind dialog. The ApiLogin
 * base drives the call: createApi and buildRequest shape the request, and onLoginResult receives
 * the cast result.
 */
package smwl.login;

import android.app.Activity;
import android.content.Context;

import mobi.zendanix.integrate.httputil.api.Api;
import mobi.zendanix.integrate.login.api.GuestRegisterApi;
import mobi.zendanix.integrate.login.bean.LoginData;

import app.login.base.ApiLogin;
import app.model.LoginRequest;
import app.session.DialogHelper;
import app.session.ResourceUtil;
import app.session.ToastHelper;
import app.store.UserInfoManager;

/**
 * 游客登录
 */
public class GuestLoginTask extends ApiLogin {

    public GuestLoginTask(Activity activity) {
        super(activity);
    }

    @Override
    protected Api createApi() {
        return new GuestRegisterApi();
    }

    @Override
    protected void onLoginResult(Object results) {
        onLoginResult((GuestRegisterApi.Results) results);
    }

    /**
     * Nothing happens when the activity is gone; otherwise the user data is stored before the
     * registration and bind-popup checks run.
     */
    protected void onLoginResult(GuestRegisterApi.Results results) {
        LoginData loginData = results.data;

        if (activity == null) {
            return;
        }
        Context context = activity.getApplicationContext();
        UserInfoManager.getInstance().updateUserData(context, loginData);

        if (loginData.guestIsReg) {
            if (listener != null) {
                listener.regSuccess();
            }
        }

        // The dialog's second argument is the inverse of isForcedBind, so a forced bind passes
        // false; the guest_unbind_tips toast is shown together with the dialog.
        if (UserInfoManager.getInstance().isBindPopupEnabled(context)) {
            // 自动弹出切换弹框
            DialogHelper.showBindChannelDialog(activity,
                    !UserInfoManager.getInstance().isForcedBind(context));

            ToastHelper.getInstance().showToast(context,
                    ResourceUtil.getString(context, "guest_unbind_tips"));
        }
    }

    @Override
    protected GuestRegisterApi.Params buildRequest(LoginRequest request) {
        // Guest registration sends no request fields, and the LoginRequest argument is ignored.
        return new GuestRegisterApi.Params();
    }
}
