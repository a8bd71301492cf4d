/*
 * Requests an email verification code from the account host. The caller fills Params with the
 * address, a purpose type and an optional session and account. The reply's data field is an empty
 * Data type, so only the BaseResult outcome is usable.
 */
package mobi.zendanix.integrate.common.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

/**
 * @功能：邮箱登录、注册发送验证码
 * @param email：邮箱地址(必填)
 type：用途类型(必填)
 1 登录
 2 注册
 3 忘记密码
 4 修改邮箱(获取旧邮箱验证码)，验证旧邮箱必须要旧账号
 5 修改邮箱(发送验证码到新邮箱)
 session_id SDK session_id
 login_account 登录账号(选填)
 */
public class SendEmailCodeApi extends BaseApi<SendEmailCodeApi.Params, SendEmailCodeApi.Results> {

    @Override
    protected String getUrlPath() {
        return "api/reg_login_email_send";
    }

    @Override
    protected String getDesc() {
        return "邮箱登录、注册发送验证码";
    }

    @Override
    protected String getUrl() {
        return "https://account.example/" + getUrlPath();
    }

    public static class Results extends BaseResult {
        public Data data;
    }

    public static class Params {
        public String email;
        /**
         * A plain int, so an unset type is sent as 0, which matches none of the purpose codes 1 to
         * 5 listed above.
         */
        public int type;
        @SerializedName("session_id")
        public String sessionId;
        @SerializedName("login_account")
        public String loginAccount;
    }

    public static class Data {
    }
}
