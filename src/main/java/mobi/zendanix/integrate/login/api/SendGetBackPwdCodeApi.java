/*
 * Asks the server for a password-recovery code, the first of the three steps whose descriptions
 * mention recovering a password. Params holds the login account and an int inputId. The empty Data
 * means success is read from the BaseResult fields alone.
 */
package mobi.zendanix.integrate.login.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

public class SendGetBackPwdCodeApi extends BaseApi<SendGetBackPwdCodeApi.Params, SendGetBackPwdCodeApi.Results> {

    @Override
    protected String getDesc() {
        return "找回密码时获取验证码";
    }

    @Override
    protected String getUrl() {
        return "https://passport.example/" + getUrlPath();
    }

    @Override
    protected String getUrlPath() {
        return "api/email_reset_pwd_send";
    }

    public static class Params {
        @SerializedName(value = "login_account")
        public String loginAccount;
        /**
         * inputId is a primitive int, so an unset value is sent as 0 and looks the same as a real
         * 0.
         */
        @SerializedName(value = "input_id")
        public int inputId;
    }

    public static class Results extends BaseResult {
        public Data data;
    }

    public static class Data {
    }
}
