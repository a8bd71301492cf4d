/*
 * Signs in with Yahoo through YConnectManager and routes the returned user id and token by
 * loginType: 1 logs in to the game server through RhLoginApi, 2 binds, 3 unbinds and 4 verifies,
 * each with type 10. prepare updates the security provider before startLogin opens the Yahoo flow.
 * Results arrive on the callback given to startLogin, not through handleResult, which only logs.
 * Failures go to the listener for login or to a toast for bind and unbind, and are reported when
 * retryCount is -1.
 */
package smwl.login;

import android.app.Activity;
import android.content.Intent;

import mobi.zendanix.integrate.httputil.api.Api;
import mobi.zendanix.integrate.login.api.RhLoginApi;

import smwl.account.AccountBinder;
import smwl.account.VerifyManager;
import app.login.base.AbstractLogin;
import smwl.bean.PayRequest;
import smwl.log.Logger;
import app.model.LoginRequest;
import app.session.BindRemindManager;
import app.session.ErrorReporter;
import app.session.ResourceUtil;
import app.session.ToastHelper;
import app.store.LoginManager2;
import app.store.UserInfoManager;
import app.login.yahoo.YConnectManager;

/**
 * Yahoo 登录：
 * 1. 通过 YConnectManager 登录
 * 2. 登录成功后验证 OpenID/AccessToken
 * 3. 绑定/解绑
 */
public class YahooLoginTask extends AbstractLogin {

    public YahooLoginTask(Activity context, int loginType) {
        super(context, loginType);
    }

    @Override
    protected void prepare() {
        // Runs in prepare, so it comes before the YConnectManager login that startLogin starts.
        YConnectManager.getInstance().updateSecurityProvider(activity);
    }

    @Override
    protected void startLogin() {
        Logger.log(" ", "Yahoo doLogin()");
        YConnectManager.getInstance().startLogin(activity, new YConnectManager.LoginCallback() {
            @Override
            public void onSuccess(String userId, String token) {
                if (loginType == 1) {
                    // 3rd-party 登录
                    Logger.info("Yahoo Login Acme验证: UserId = " + userId);
                    // Stores the request for buildRequest, which reads openId and token from it;
                    // doLogin then sends it.
                    request = new LoginRequest(10, userId, token, "");
                    doLogin();
                } else if (loginType == 2) {
                    // 3rd-party 绑定
                    AccountBinder.getInstance().bind(activity,
                            PayRequest.createTyped(10, userId, token));
                } else if (loginType == 3) {
                    // 3rd-party 解绑
                    AccountBinder.getInstance().unbind(activity,
                            PayRequest.createTyped(10, userId, token));
                } else if (loginType == 4) {
                    // 3rd-party 账号验证
                    VerifyManager.getInstance().startVerify(activity, 10, userId, token);
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failed verification (type 4) shows nothing here; only the report below may
                // run.
                if (loginType == 1) {
                    if (null != listener) {
                        listener.loginFail(-1011, "[Yahoo] Login Error: " + msg);
                    }
                } else if (loginType == 2) {
                    ToastHelper.getInstance().showToast(activity, ResourceUtil.getString(activity, "bind_fail"));
                } else if (loginType == 3) {
                    ToastHelper.getInstance().showToast(activity, ResourceUtil.getString(activity, "unbind_fail"));
                }

                // retryCount is inherited and never assigned in this class, so whether the report
                // runs depends on the value held by the base class.
                if (retryCount == -1) {
                    ErrorReporter.getInstance().reportLoginError(activity, "yahoo", msg);
                }
            }
        });
    }

    @Override
    protected void onLogout() {
        // Do nothing
    }

    @Override
    public boolean handleResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger.log("Yahoo Login handleActivityResult() requestCode = " + requestCode
                + ", resultCode = " + resultCode);
        return false;
    }

    @Override
    protected Api createApi() {
        return new RhLoginApi();
    }

    @Override
    protected void onLoginResult(Object results) {
        onLoginResult((RhLoginApi.Results) results);
    }

    protected void onLoginResult(RhLoginApi.Results results) {
        UserInfoManager.getInstance().updateUserData(activity, results.data);
        BindRemindManager.getInstance().showBindRemind(activity, results.data.bindRemindPopup);
    }

    @Override
    protected RhLoginApi.Params buildRequest() {
        // Channel 37, label yahoo and API version 1; the game server id is read from LoginManager2
        // when the request is built.
        RhLoginApi.Params params = new RhLoginApi.Params();
        params.gameServerId = LoginManager2.getInstance().getGameServerId();
        params.openId = request.openId;
        params.token = request.token;
        params.channelId = "37";
        params.channelLabel = "yahoo";
        params.apiVersion = "1";
        return params;
    }
}
