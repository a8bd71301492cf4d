/*
 * Logs in to an MG account with an email and the code stored in emailCode through MgLoginApi,
 * sending login type 11 and the device model. On success, onLoginResult stores the user data,
 * opens the dialog from DialogHelper.showForgotDialog and shows the bind reminder. It returns
 * without changes when the activity is gone.
 */
package smwl.login;

import android.app.Activity;

import mobi.zendanix.integrate.httputil.api.Api;
import mobi.zendanix.integrate.login.api.MgLoginApi;
import mobi.zendanix.integrate.login.bean.LoginData;

import app.login.base.ApiLogin;
import app.model.LoginRequest;
import app.session.BindRemindManager;
import app.session.DeviceUtil;
import app.session.DialogHelper;
import app.store.UserInfoManager;

/**
 * 通过邮箱登录游戏 -> MG 账号登录
 */
public class MgAccountLoginTask extends ApiLogin {

    public MgAccountLoginTask(Activity activity) {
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
        if (activity == null) {
            return;
        }

        UserInfoManager.getInstance().updateUserData(activity, loginData);
        // The dialog opens on every successful login, before the bind reminder.
        DialogHelper.showForgotDialog(activity);
        // 处理绑定提示
        BindRemindManager.getInstance().showBindRemind(activity, loginData.bindRemindPopup);
    }

    @Override
    protected MgLoginApi.Params buildRequest(LoginRequest request) {
        MgLoginApi.Params params = new MgLoginApi.Params();
        // The request's emailCode travels as the password field.
        params.loginAccount = request.email;
        params.password = request.emailCode;
        params.loginType = "11";
        params.deviceType = DeviceUtil.getModel();
        return params;
    }
}
