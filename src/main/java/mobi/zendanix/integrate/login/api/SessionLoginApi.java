/*
 * Describes logging in with an existing session. Params sends session_id together with username
 * and login_account, and Results.data returns a LoginData like the other logins. Nothing in this
 * class enforces which of these fields must be filled.
 */
package mobi.zendanix.integrate.login.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;
import mobi.zendanix.integrate.login.bean.LoginData;

public class SessionLoginApi extends BaseApi<SessionLoginApi.Params, SessionLoginApi.Results> {

    @Override
    protected String getDesc() {
        return "Session 登录";
    }

    @Override
    protected String getUrl() {
        return "https://passport.example/" + getUrlPath();
    }

    @Override
    protected String getUrlPath() {
        return "muser/session_login";
    }

    public static class Params {
        /**
         * session_id is also a field of MgLoginApi.Params, so the same key can appear in both
         * kinds of login.
         */
        @SerializedName(value = "session_id")
        public String sessionId;
        public String username;
        @SerializedName(value = "login_account")
        public String loginAccount;
    }

    public static class Results extends BaseResult{
        public LoginData data;
    }
}
