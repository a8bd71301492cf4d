/*
 * Describes the account-unbind call: Params mixes session fields such as session_id,
 * login_account, login_type, unbind_type, device and version strings with several kinds of
 * credential fields, and the reply's data is parsed as the shared LoginData type from the login
 * package.
 */
package mobi.zendanix.integrate.account.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;
import mobi.zendanix.integrate.login.bean.LoginData;

/**
 * 账号解绑
 */
public class UnbindAccountApi extends
        BaseApi<UnbindAccountApi.Params, UnbindAccountApi.Results> {
    public static class Results extends BaseResult {
        public LoginData data;
    }

    public static class Params {
        @SerializedName("session_id")
        public String sessionId;
        @SerializedName("login_account")
        public String loginAccount;
        /**
         * login_type and unbind_type are ints, so if left unset they are sent as 0 under Gson
         * defaults; the class holds no mapping of their values.
         */
        @SerializedName("login_type")
        public int loginType;
        @SerializedName("unbind_type")
        public int unbindType;
        @SerializedName("device_type")
        public String deviceType;
        @SerializedName("game_version")
        public String gameVersion;
        @SerializedName("api_version")
        public String apiVersion;

        /**
         * Credential fields are all optional Strings; which ones a given login_type needs is not
         * decided here, and Gson by default drops those left null.
         */
        public String code;
        public String username;
        public String password;
        public String token;
        @SerializedName("token_secret")
        public String tokenSecret;
        public String openid;
        @SerializedName("email_code")
        public String emailCode;
    }

    @Override
    protected String getUrl() {
        return "https://passport.sdkhost.example/" + getUrlPath();
    }

    @Override
    protected String getDesc() {
        return "账号解绑";
    }

    @Override
    protected String getUrlPath() {
        return "muser/ubind";
    }
}
