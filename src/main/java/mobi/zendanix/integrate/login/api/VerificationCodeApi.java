/*
 * Checks a password-recovery code, the step whose description sits between SendGetBackPwdCodeApi
 * and ResetPwdApi. Each class is independent, though, and nothing here enforces that order. Params
 * sends the account and code, and the empty Data leaves BaseResult as the only outcome.
 */
package mobi.zendanix.integrate.login.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

public class VerificationCodeApi extends BaseApi<VerificationCodeApi.Params, VerificationCodeApi.Results> {

    @Override
    protected String getDesc() {
        return "找回密码时校验验证码";
    }

    @Override
    protected String getUrl() {
        return "https://passport.example/" + getUrlPath();
    }

    @Override
    protected String getUrlPath() {
        return "api/email_token_verify";
    }

    public static class Params {
        @SerializedName(value = "login_account")
        public String loginAccount;
        /**
         * code is a String rather than an int, so leading zeros in an entered code are kept.
         */
        public String code;
    }

    public static class Results extends BaseResult {
        public Data data;
    }

    public static class Data {
    }
}
