/*
 * Binds and unbinds a third-party login through BindAccountApi and UnbindAccountApi. Both param
 * builders send the session fields plus openid and token, and for types 8 and 12 also a code and
 * apiVersion. A success only refreshes user data, so unlike BindAccountHandler no credentials are
 * stored locally.
 */
package smwl.bind;

import android.app.Activity;
import android.os.Build;

import mobi.zendanix.integrate.account.api.BindAccountApi;
import mobi.zendanix.integrate.account.api.UnbindAccountApi;
import mobi.zendanix.integrate.game.Conf;
import mobi.zendanix.integrate.httputil.api.Api;

import smwl.base.BindRequestTask;
import app.store.UserInfoManager;

/**
 * Third-party binding: thirdPartyId carries the third-party id and thirdPartyToken its token. It
 * uses the same BindAccountApi as BindAccountHandler and differs only in the params.
 */
public class BindThirdPartyHandler extends BindRequestTask {

    public BindThirdPartyHandler(Activity activity) {
        super(activity);
    }

    @Override
    protected Api createApi() {
        return new BindAccountApi();
    }

    @Override
    protected void onBindSuccess(Object result) {
        // The result must be a BindAccountApi.Results, since the Api is the same one account
        // binding uses.
        onBindAccountResult((BindAccountApi.Results) result);
    }

    protected void onBindAccountResult(BindAccountApi.Results result) {
        UserInfoManager.getInstance().updateUserData(activity, result.data);
    }

    protected void onUnbindAccountResult(UnbindAccountApi.Results result) {
        UserInfoManager.getInstance().updateUserData(activity, result.data);
    }

    @Override
    protected void onUnbindSuccess(Object result) {
        // Unbind results are UnbindAccountApi.Results; only result.data is used.
        onUnbindAccountResult((UnbindAccountApi.Results) result);
    }

    @Override
    protected Api createUnbindApi() {
        return new UnbindAccountApi();
    }

    @Override
    protected BindAccountApi.Params createParams() {
        BindAccountApi.Params params = new BindAccountApi.Params();
        params.loginAccount = UserInfoManager.getInstance().getLoginAccount(activity);
        params.sessionId = UserInfoManager.getInstance().getSessionId(activity);
        params.loginType = UserInfoManager.getInstance().getLoginType(activity);
        params.gameVersion = Conf.gameVersion;
        params.deviceType = Build.MODEL;
        // bindType goes to the server unchanged; for example type 12 with token "t" sends token
        // "t", code "t" and apiVersion "1".
        params.bindType = bindInfo.type;
        params.openid = bindInfo.thirdPartyId;// 第三方id
        params.token = bindInfo.thirdPartyToken;
        // For types 8 and 12 thirdPartyToken is also sent as code, with apiVersion "2" and "1". All
        // other types send only openid and token.
        if (bindInfo.type == 8) {
            params.apiVersion = "2";
            params.code = bindInfo.thirdPartyToken;

        } else if (bindInfo.type == 12) {
            params.apiVersion = "1";
            params.code = bindInfo.thirdPartyToken;
        }
        return params;
    }

    @Override
    protected UnbindAccountApi.Params createUnbindParams() {
        UnbindAccountApi.Params params = new UnbindAccountApi.Params();
        params.loginAccount = UserInfoManager.getInstance().getLoginAccount(activity);
        params.sessionId = UserInfoManager.getInstance().getSessionId(activity);
        // The username comes from the stored login data, a field the bind params do not send.
        params.username = UserInfoManager.getInstance().getLoginData(activity).username;
        params.loginType = UserInfoManager.getInstance().getLoginType(activity);
        params.gameVersion = Conf.gameVersion;
        params.deviceType = Build.MODEL;
        params.unbindType = bindInfo.type;
        params.openid = bindInfo.thirdPartyId;
        params.token = bindInfo.thirdPartyToken;
        // Same rule as createParams, so for a given request unbind sends the same openid, token,
        // code and apiVersion as bind; types other than 8 and 12 leave code and apiVersion unset.
        if (bindInfo.type == 8) {
            params.apiVersion = "2";
            params.code = bindInfo.thirdPartyToken;
        } else if (bindInfo.type == 12) {
            params.apiVersion = "1";
            params.code = bindInfo.thirdPartyToken;
        }
        return params;
    }
}
