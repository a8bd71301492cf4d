/*
 * Defines the request and response shapes for the account-binding call on the passport host.
 * Params holds the current account and session plus the credentials of the account being bound.
 * Results carries a LoginData payload on top of BaseResult's fields. The three overrides give
 * BaseApi the full address, the path and a text label.
 */
package mobi.zendanix.integrate.account.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;
import mobi.zendanix.integrate.login.bean.LoginData;

public class BindAccountApi extends BaseApi<BindAccountApi.Params, BindAccountApi.Results> {

    @Override
    protected String getUrl() {
        // The full URL is the fixed host plus getUrlPath(), so the path is written in one place
        // only.
        return "https://passport.sdk-portal.example/" + getUrlPath();
    }

    @Override
    protected String getUrlPath() {
        return "muser/account_binding";
    }

    @Override
    protected String getDesc() {
        return "账号绑定";
    }

    public static class Params {
        @SerializedName("login_account")
        public String loginAccount;
        @SerializedName("device_type")
        public String deviceType;
        @SerializedName("game_version")
        public String gameVersion;
        @SerializedName("api_version")
        public String apiVersion;
        @SerializedName("bind_account")
        public String bindAccount;
        @SerializedName("bind_type")
        public int bindType;
        @SerializedName("session_id")
        public String sessionId;
        @SerializedName("login_type")
        public int loginType;

        public String token;
        public String password;
        public String openid;
        public String code;
        @SerializedName("token_secret")
        public String tokenSecret;
    }

    public static class Results extends BaseResult {
        public LoginData data;
    }
}
