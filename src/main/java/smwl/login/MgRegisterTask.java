/*
 * Registers a new MG account through its own request instead of the login base classes. It checks
 * a rate limiter, shows an overlay, sends the email and password to MgRegisterApi and reports the
 * outcome to a RegisterListener. On success it stores the user data, records last login type 1,
 * records the registration for the limiter and saves the credentials three ways. On error it
 * dismisses the overlay and passes the code and message on.
 */
package smwl.login;

import android.app.Activity;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.login.api.MgRegisterApi;

import app.login.base.LoginStarter;
import app.listener.RegisterListener;
import app.model.LoginRequest;
import app.net2.ApiCallback;
import smwl.popup.RegisterLimiter;
import app.session.AccountStore;
import app.session.OverlayManager;
import app.session.PrefsStore;
import app.session.ResourceUtil;
import app.session.ToastHelper;
import app.store.UserInfoManager;

/**
 * MG 账号注册
 */
public class MgRegisterTask implements LoginStarter {

    private Activity activity;

    public MgRegisterTask(Activity activity) {

        this.activity = activity;
    }

    @Override
    public void login(final LoginRequest request, final RegisterListener listener) {
        // When the limiter refuses, only a toast appears; no overlay is shown and no listener
        // callback fires.
        if (!RegisterLimiter.getInstance().canRegister(activity)) {
            ToastHelper.getInstance().showToast(activity, ResourceUtil.getString(activity, "frequent_registration"));
            return;
        }

        final String email = request.email;
        final String password = request.emailCode;
        // Each callback path dismisses this overlay before doing anything else.
        OverlayManager.getInstance().showOverlay(activity);
        BaseApi api = new MgRegisterApi();
        final MgRegisterApi.Params params = new MgRegisterApi.Params();
        params.loginAccount = email;
        params.password = password;
        api.request(activity.getApplicationContext(), params, new ApiCallback() {

            @Override
            public void onSuccess(Object t) {
                onRegisterSuccess((MgRegisterApi.Results)t);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                OverlayManager.getInstance().dismissOverlay();
                if (listener != null) {
                    listener.registerFail(errCode, errMsg);
                }
            }

            public void onRegisterSuccess(MgRegisterApi.Results results) {
                OverlayManager.getInstance().dismissOverlay();
                UserInfoManager.getInstance().updateUserData(activity, results.data);
                // Records the last login type as 1 in the "ZendaNix" preferences.
                PrefsStore.getInstance().putInt(activity.getApplicationContext(), "ZendaNix", "last_login_type", 1);
                // Only successful registrations are recorded; the error path records nothing.
                RegisterLimiter.getInstance().recordRegister(activity);
                ToastHelper.getInstance().showToast(activity, ResourceUtil.getString(activity, "sign_up_success"));
                AccountStore.saveAccount(activity, email, password);
                AccountStore.saveLastAccount(activity, email, password);
                AccountStore.saveLastMgAccount(activity, email, password);
                if (listener != null) {
                    // The same request, still holding the email and password, is passed back to
                    // the listener.
                    listener.registerSuccess(request);
                }
            }
        });
    }
}
