/*
 * Logs in to an MG account with an email and password through MgLoginApi. On success it stores the
 * user data, saves the credentials as a saved account, the last account and the last MG account,
 * and shows the bind reminder. Unlike the email-code login, the request carries only the account
 * and password, with no login type or device model.
 */
package smwl.login;

import android.app.Activity;

import mobi.zendanix.integrate.httputil.api.Api;
import mobi.zendanix.integrate.login.api.MgLoginApi;
import mobi.zendanix.integrate.login.bean.LoginData;

import app.login.base.ApiLogin;
import app.model.LoginRequest;
import app.session.AccountStore;
import app.session.BindRemindManager;
import app.store.UserInfoManager;

/**
 * 通过邮箱、密码登录游戏 -> MG 账号登录，并保存账号
 */
public class MgBindLoginTask extends ApiLogin {

    public MgBindLoginTask(Activity activity) {
        super(activity);
    }

    @Override
    protected Api createApi() {
        return new MgLoginApi();
    }

    @Override
    protected void onLoginResult(Object results) {
        onLoginResult((MgLoginApi.Results) results);
    }

    protected void onLoginResult(MgLoginApi.Results results) {
        LoginData loginData = results.data;

        // When the activity or the response data is null, no user data or credentials are saved.
        if (activity == null || loginData == null) {
            return;
        }
        UserInfoManager.getInstance().updateUserData(activity, loginData);

        // The credentials come from the request that was sent, not from the response.
        String email = request.email;
        String password = request.emailCode;
        AccountStore.saveAccount(activity, email, password);
        AccountStore.saveLastAccount(activity, email, password);
        AccountStore.saveLastMgAccount(activity, email, password);

        // 处理绑定提示
        BindRemindManager.getInstance().showBindRemind(activity, loginData.bindRemindPopup);
    }

    @Override
    protected MgLoginApi.Params buildRequest(LoginRequest request) {
        MgLoginApi.Params params = new MgLoginApi.Params();
        params.loginAccount = request.email;
        params.password = request.emailCode;
        return params;
    }
}
