/*
 * Models the request and response for checking the verification code sent while binding an email
 * on the passport host. Params pairs the session fields with username, email and the code in
 * verify, and Results returns LoginData.
 */
package mobi.zendanix.integrate.account.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;
import mobi.zendanix.integrate.login.bean.LoginData;

public class BindEmailApi extends BaseApi<BindEmailApi.Params, BindEmailApi.Results> {

    @Override
    protected String getUrl() {
        return "https://passport.sdk-portal.example/" + getUrlPath();
    }

    @Override
    protected String getUrlPath() {
        return "api/bind_email_verify";
    }

    @Override
    protected String getDesc() {
        return "校验绑定邮箱验证码";
    }

    public static class Params {
        @SerializedName("login_account")
        public String loginAccount;
        @SerializedName("device_type")
        public String deviceType;
        @SerializedName("game_version")
        public String gameVersion;
        @SerializedName("session_id")
        public String sessionId;
        @SerializedName("login_type")
        public int loginType;
        /**
         * inputId is a primitive int, so it is sent as 0 when the caller leaves it unset rather
         * than being left out.
         */
        @SerializedName("input_id")
        public int inputId;

        /**
         * username, email and verify go out under their own field names.
         */
        public String username;
        public String email;
        public String verify;
    }

    public static class Results extends BaseResult {
        public LoginData data;
    }
}
