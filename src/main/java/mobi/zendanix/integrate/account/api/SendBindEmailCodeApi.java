/*
 * Describes the call that requests a verification code for binding an email: Params carries the
 * email with session, account and input_id fields, and the reply's data class has no fields, so
 * Gson drops any keys inside data.
 */
package mobi.zendanix.integrate.account.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

/**
 * 绑定邮箱请求发送验证码
 *
 */
public class SendBindEmailCodeApi extends
        BaseApi<SendBindEmailCodeApi.Params, SendBindEmailCodeApi.Results> {

    public static class Params {
        public String email;
        @SerializedName("session_id")
        public String sessionId;
        @SerializedName("login_account")
        public String loginAccount;
        /**
         * An int, so when left unset it goes out as 0 under Gson's default settings.
         */
        @SerializedName("input_id")
        public int inputId;
    }

    public static class Results extends BaseResult {
        public Data data;
    }

    public static class Data {
    }

    @Override
    protected String getUrl() {
        return "https://passport.sdkhost.example/" + getUrlPath();
    }

    @Override
    protected String getDesc() {
        return "绑定邮箱发送验证码";
    }

    @Override
    protected String getUrlPath() {
        return "api/bind_email_send";
    }

}
