/*
 * Describes the account-and-password login request. Params carries the account, login type,
 * password, device type and session id under snake_case keys. Results.data returns the same
 * LoginData shape that every login and register request here uses.
 */
package mobi.zendanix.integrate.login.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;
import mobi.zendanix.integrate.login.bean.LoginData;

public class MgLoginApi extends BaseApi<MgLoginApi.Params, MgLoginApi.Results> {

    @Override
    protected String getDesc() {
        return "MG 登录";
    }

    @Override
    protected String getUrl() {
        return "https://passport.example/" + getUrlPath();
    }

    @Override
    protected String getUrlPath() {
        return "muser/login";
    }

    public static class Params {
        @SerializedName(value = "login_account")
        public String loginAccount;
        /**
         * loginType is a String here, while LoginData.loginType is an int, so a value read from a
         * response must be converted before it is sent back.
         */
        @SerializedName(value = "login_type")
        public String loginType;
        public String password;
        @SerializedName(value = "device_type")
        public String deviceType;
        @SerializedName(value = "session_id")
        public String sessionId;
    }

    public static class Results extends BaseResult {
        public LoginData data;
    }
}
