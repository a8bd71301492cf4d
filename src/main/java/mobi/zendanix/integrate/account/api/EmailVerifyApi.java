/*
 * Sends an email address and the code received at it to the passport host's email-verification
 * path. The login account and session id go with them, and LoginData comes back.
 */
package mobi.zendanix.integrate.account.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;
import mobi.zendanix.integrate.login.bean.LoginData;

public class EmailVerifyApi extends BaseApi<EmailVerifyApi.Params, EmailVerifyApi.Results> {

    @Override
    protected String getUrl() {
        return "https://passport.sdk-portal.example/" + getUrlPath();
    }

    @Override
    protected String getUrlPath() {
        return "api/email_verify";
    }

    @Override
    protected String getDesc() {
        return "人工通道 Email 验证";
    }

    public static class Params {
        @SerializedName("login_account")
        public String loginAccount;
        @SerializedName("session_id")
        public String sessionId;

        public String email;
        /**
         * Only the code field is renamed; email keeps its field name as the key.
         */
        @SerializedName("email_code")
        public String emailCode;
    }

    public static class Results extends BaseResult {
        public LoginData data;
    }
}
