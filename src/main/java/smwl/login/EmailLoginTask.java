/*
 * Runs an email-and-code login through EmailLoginApi. buildRequest copies the email, code, type
 * and current game server id into the request params. handleResults stores the returned user data
 * and records the email in AccountStore.
 */
package smwl.login;

import android.app.Activity;

import mobi.zendanix.integrate.httputil.api.Api;
import mobi.zendanix.integrate.login.api.EmailLoginApi;
import mobi.zendanix.integrate.login.bean.LoginData;

import app.login.base.ApiLogin;
import app.model.LoginRequest;
import app.store.LoginManager2;
import app.store.UserInfoManager;
import app.session.AccountStore;

public class EmailLoginTask extends ApiLogin {

    public EmailLoginTask(Activity activity) {
        super(activity);
    }

    @Override
    protected Api createApi() {
        return new EmailLoginApi();
    }

    @Override
    protected void onLoginResult(Object results) {
        handleResults((EmailLoginApi.Results) results);
    }

    protected void handleResults(EmailLoginApi.Results results) {
        LoginData data = results.data;
        UserInfoManager.getInstance().updateUserData(activity, data);
        AccountStore.addEmailAccount(activity, request.email);
        // regSuccess fires only when a listener is set, the request has type 1 and the result's
        // isReg equals "1".
        if (request != null && request.type == 1 && "1".equals(data.isReg) && listener != null) {
            listener.regSuccess();
        }
    }

    @Override
    protected EmailLoginApi.Params buildRequest(LoginRequest request) {
        EmailLoginApi.Params params = new EmailLoginApi.Params();
        // Read from LoginManager2 each time params are built.
        params.gameServerId = LoginManager2.getInstance().getGameServerId();
        params.email = request.email;
        params.emailCode = request.emailCode;
        params.type = request.type;
        return params;
    }
}
