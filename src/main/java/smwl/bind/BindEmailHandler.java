/*
 * Binds an email through BindEmailApi and unbinds it through UnbindAccountApi, filling the params
 * from the session and bindInfo. On success either call only refreshes the stored user data; the
 * base class handles the overlay, toasts, events and the stored email list.
 */
package smwl.bind;

import android.app.Activity;
import android.os.Build;

import mobi.zendanix.integrate.account.api.BindEmailApi;
import mobi.zendanix.integrate.account.api.UnbindAccountApi;
import mobi.zendanix.integrate.game.Conf;
import mobi.zendanix.integrate.httputil.api.Api;

import smwl.base.BindRequestTask;
import app.store.UserInfoManager;

/**
 * 绑定邮箱
 */
public class BindEmailHandler extends BindRequestTask {

    public BindEmailHandler(Activity activity) {
        super(activity);
    }

    @Override
    protected Api createApi() {
        return new BindEmailApi();
    }

    @Override
    protected void onBindSuccess(Object result) {
        // The cast must match BindEmailApi.Results, the response type of the Api built by
        // createApi.
        onBindEmailResult((BindEmailApi.Results) result);
    }

    protected void onBindEmailResult(BindEmailApi.Results result) {
        UserInfoManager.getInstance().updateUserData(activity, result.data);
    }

    protected void onUnbindEmailResult(UnbindAccountApi.Results result) {
        UserInfoManager.getInstance().updateUserData(activity, result.data);
    }

    @Override
    protected void onUnbindSuccess(Object result) {
        // Unbind results are UnbindAccountApi.Results, the same type the other handlers use.
        onUnbindEmailResult((UnbindAccountApi.Results) result);
    }

    @Override
    protected Api createUnbindApi() {
        return new UnbindAccountApi();
    }

    /**
     * bind() sets bindInfo before calling this, so bindInfo is the current request: email carries
     * the email and emailCode the verification code.
     */
    @Override
    protected BindEmailApi.Params createParams() {
        BindEmailApi.Params params = new BindEmailApi.Params();
        // Account, session id and login type are read from UserInfoManager at call time, so they
        // follow the current login.
        params.loginAccount = UserInfoManager.getInstance().getLoginAccount(activity);
        params.sessionId = UserInfoManager.getInstance().getSessionId(activity);
        params.loginType = UserInfoManager.getInstance().getLoginType(activity);
        // Bind reads the username with getUsername, while createUnbindParams reads it from
        // getLoginData.
        params.username = UserInfoManager.getInstance().getUsername(activity);
        params.gameVersion = Conf.gameVersion;
        params.deviceType = Build.MODEL;
        params.email = bindInfo.email;
        params.verify = bindInfo.emailCode;
        // inputId is always 2 for an email bind.
        params.inputId = 2;
        return params;
    }

    @Override
    protected UnbindAccountApi.Params createUnbindParams() {
        UnbindAccountApi.Params params = new UnbindAccountApi.Params();
        params.loginAccount = UserInfoManager.getInstance().getLoginAccount(activity);
        params.sessionId = UserInfoManager.getInstance().getSessionId(activity);
        params.username = UserInfoManager.getInstance().getLoginData(activity).username;
        params.loginType = UserInfoManager.getInstance().getLoginType(activity);
        params.gameVersion = Conf.gameVersion;
        params.deviceType = Build.MODEL;
        // unbindType is the request type as given, with no mapping.
        params.unbindType = bindInfo.type;
        // The email code goes in emailCode, the same field that carried the verification code when
        // binding.
        params.emailCode = bindInfo.emailCode;
        return params;
    }
}
