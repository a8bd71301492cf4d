/*
 * Describes the final password-reset request. Params sends the login account with pwd, rpwd and
 * code. Data has no fields, so Results holds nothing useful beyond what BaseResult itself defines.
 */
package mobi.zendanix.integrate.login.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

public class ResetPwdApi extends BaseApi<ResetPwdApi.Params, ResetPwdApi.Results> {

    @Override
    protected String getDesc() {
        return "修改密码";
    }

    @Override
    protected String getUrl() {
        return "https://passport.example/" + getUrlPath();
    }

    @Override
    protected String getUrlPath() {
        return "api/email_pwd_reset";
    }

    public static class Params {
        @SerializedName(value = "login_account")
        public String loginAccount;
        public String pwd;
        public String rpwd;
        public String code;
    }

    public static class Results extends BaseResult {
        public Data data;
    }

    /**
     * Data declares no fields, so under Gson any keys inside the response's data object are
     * skipped when parsing.
     */
    public static class Data {
    }
}
