/*
 * Resumes a session through SessionLoginApi, mapping the request's openId to loginAccount, token
 * to sessionId and accessKey to username. When the response carries data, the user data is stored
 * and the bind reminder is shown. When the data field is null, the stored state is left untouched.
 */
package smwl.login;

import android.app.Activity;

import mobi.zendanix.integrate.httputil.api.Api;
import mobi.zendanix.integrate.login.api.SessionLoginApi;
import mobi.zendanix.integrate.login.bean.LoginData;

import app.login.base.ApiLogin;
import app.model.LoginRequest;
import app.session.BindRemindManager;
import app.store.UserInfoManager;

/**
 * 通过账号、session 登录游戏
 */
public class SessionLoginTask extends ApiLogin {

    public SessionLoginTask(Activity activity) {
        super(activity);
    }

    @Override
    protected Api createApi() {
        return new SessionLoginApi();
    }

    @Override
    protected void onLoginResult(Object results) {
        onLoginResult((SessionLoginApi.Results) results);
    }

    protected void onLoginResult(SessionLoginApi.Results results) {
        LoginData loginData = results.data;

        // Only the data is checked here; unlike the other tasks, there is no check on the
        // activity.
        if (loginData != null) {
            UserInfoManager.getInstance().updateUserData(activity, loginData);
            // 处理绑定提示
            BindRemindManager.getInstance().showBindRemind(activity, loginData.bindRemindPopup);
        }
    }

    @Override
    protected SessionLoginApi.Params buildRequest(LoginRequest request) {
        SessionLoginApi.Params params = new SessionLoginApi.Params();
        params.loginAccount = request.openId;
        params.sessionId = request.token;
        params.username = request.accessKey;
        return params;
    }
}
