/*
 * Describes the account-deletion verification request as three parts: a fixed endpoint made from a
 * host plus getUrlPath, a parameter set that Gson maps to JSON keys, and a result type that adds
 * nothing to BaseResult.
 */
package mobi.zendanix.integrate.account.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

/**
 * 删除账号的认证
 */
public class VerifyApi extends BaseApi<VerifyApi.Params, VerifyApi.Results> {
    public VerifyApi() {
    }

    @Override
    protected String getDesc() {
        return "删除账号的认证";
    }

    @Override
    protected String getUrl() {
        // The full address is the fixed host followed by getUrlPath, so the path is defined in one
        // place for both methods.
        return "https://passport.sdkhost.example/" + getUrlPath();
    }

    @Override
    protected String getUrlPath() {
        return "muser/delete_verify";
    }

    /**
     * Gson names each field by its SerializedName key when one is given, otherwise by the field
     * name. verifyType is a primitive int, so it reads 0 when left unset.
     */
    public static class Params {
        @SerializedName("login_account")
        public String loginAccount;

        @SerializedName("api_version")
        public String apiVersion;

        public String code;
        public String openid;
        @SerializedName("session_id")
        public String sessionId;
        public String token;
        @SerializedName("token_secret")
        public String tokenSecret;

        public String username;

        @SerializedName("verify_type")
        public int verifyType;

        @SerializedName("email_code")
        public String emailCode;
        public String password;
    }

    public static class Results extends BaseResult {
    }
}
