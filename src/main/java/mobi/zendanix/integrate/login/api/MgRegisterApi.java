/*
 * Describes account registration. Params sends only a login account and password. The response's
 * data is a LoginData, the same type MgLoginApi returns, so a fresh registration can be handled
 * the same way as a login.
 */
package mobi.zendanix.integrate.login.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;
import mobi.zendanix.integrate.login.bean.LoginData;

public class MgRegisterApi extends BaseApi<MgRegisterApi.Params, MgRegisterApi.Results> {

    @Override
    protected String getDesc() {
        return "MG 注册";
    }

    @Override
    protected String getUrl() {
        return "https://passport.example/" + getUrlPath();
    }

    @Override
    protected String getUrlPath() {
        return "muser/register";
    }

    public static class Params {
        /**
         * Unlike MgLoginApi.Params, no login type, device type or session id is sent with a
         * registration.
         */
        @SerializedName(value = "login_account")
        public String loginAccount;
        public String password;
    }

    public static class Results extends BaseResult {
        public LoginData data;
    }
}
