/*
 * Supplies BindRequestTask with BindAccountApi and UnbindAccountApi and builds their params from
 * the stored session and bindInfo. Either success refreshes the user data, and a successful bind
 * also stores the bound account locally.
 */
package smwl.bind;

import android.app.Activity;
import android.os.Build;

import mobi.zendanix.integrate.account.api.BindAccountApi;
import mobi.zendanix.integrate.account.api.UnbindAccountApi;
import mobi.zendanix.integrate.game.Conf;
import mobi.zendanix.integrate.httputil.api.Api;

import smwl.base.BindRequestTask;
import app.session.AccountStore;
import app.store.UserInfoManager;

/**
 * Account and password binding: bindInfo.account carries the account name and bindInfo.password the
 * password, as createParams shows.
 */
public class BindAccountHandler extends BindRequestTask {

    public BindAccountHandler(Activity activity) {
        super(activity);
    }

    @Override
    protected Api createApi() {
        return new BindAccountApi();
    }

    @Override
    protected void onBindSuccess(Object result) {
        // The base passes the raw response, so it must be a BindAccountApi.Results or this cast
        // throws ClassCastException.
        onBindAccountResult((BindAccountApi.Results) result);
    }

    protected void onBindAccountResult(BindAccountApi.Results result) {
        // User data is refreshed first, then the account and password are saved and set as the Mg
        // account; this runs after the base class has stored its login preferences.
        UserInfoManager.getInstance().updateUserData(activity, result.data);
        if (null != bindInfo) {
            AccountStore
                    .saveAccount(activity, bindInfo.account, bindInfo.password);
            UserInfoManager.getInstance().setMgAccount(activity,
                    bindInfo.account);
        }
    }

    protected void onUnbindAccountResult(UnbindAccountApi.Results result) {
        UserInfoManager.getInstance().updateUserData(activity, result.data);
    }

    @Override
    protected void onUnbindSuccess(Object result) {
        onUnbindAccountResult((UnbindAccountApi.Results) result);
    }

    @Override
    protected Api createUnbindApi() {
        return new UnbindAccountApi();
    }

    @Override
    protected BindAccountApi.Params createParams() {
        BindAccountApi.Params params = new BindAccountApi.Params();
        // Session fields come from UserInfoManager at call time; bindType, account and password
        // come from the request that bind stored in bindInfo.
        params.loginAccount = UserInfoManager.getInstance().getLoginAccount(activity);
        params.sessionId = UserInfoManager.getInstance().getSessionId(activity);
        params.loginType = UserInfoManager.getInstance().getLoginType(activity);
        params.gameVersion = Conf.gameVersion;
        params.deviceType = Build.MODEL;
        // bindType is sent unchanged; the base class maps the type separately for last_login_type.
        params.bindType = bindInfo.type;
        params.bindAccount = bindInfo.account;
        params.password = bindInfo.password;
        return params;
    }

    @Override
    protected UnbindAccountApi.Params createUnbindParams() {
        UnbindAccountApi.Params params = new UnbindAccountApi.Params();
        params.loginAccount = UserInfoManager.getInstance().getLoginAccount(activity);
        params.sessionId = UserInfoManager.getInstance().getSessionId(activity);
        params.loginType = UserInfoManager.getInstance().getLoginType(activity);
        // Unlike the bind params, unbind also sends the username, read from the stored login data.
        params.username = UserInfoManager.getInstance().getLoginData(activity).username;
        params.gameVersion = Conf.gameVersion;
        params.deviceType = Build.MODEL;
        // Unbinding an account sends the password instead of an email code.
        params.password = bindInfo.password;
        params.unbindType = bindInfo.type;
        return params;
    }
}
