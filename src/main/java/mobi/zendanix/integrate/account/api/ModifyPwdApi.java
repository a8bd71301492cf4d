/*
 * Changes the password of the account named in loginAccount through the passport host. The new
 * value is sent twice, as password and as repassword. The response's Data class has no fields.
 */
package mobi.zendanix.integrate.account.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

public class ModifyPwdApi extends BaseApi<ModifyPwdApi.Params, ModifyPwdApi.Results> {

    @Override
    protected String getUrl() {
        return "https://passport.sdk-portal.example/" + getUrlPath();
    }

    @Override
    protected String getUrlPath() {
        return "muser/change_password";
    }

    @Override
    protected String getDesc() {
        return "更改 MG 密码";
    }

    public static class Params {
        @SerializedName("login_account")
        public String loginAccount;
        public String password;
        /**
         * repassword has no annotation and goes out under its field name, like password.
         */
        public String repassword;
    }

    /**
     * Because the class is empty, any data object is parsed but nothing in it is kept.
     */
    public static class Data {
    }

    public static class Results extends BaseResult {
        public Data data;
    }
}
