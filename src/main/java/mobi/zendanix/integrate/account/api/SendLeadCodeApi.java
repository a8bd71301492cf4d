/*
 * Describes the call that produces a leadcode: Params sends username, password, password_r,
 * login_account, session_id and device_type, and the reply's data object yields one string read
 * from the leadcode key.
 */
package mobi.zendanix.integrate.account.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

public class SendLeadCodeApi extends
        BaseApi<SendLeadCodeApi.Params, SendLeadCodeApi.Results> {

    public static class Params {
        public String username;
        public String password;
        @SerializedName("password_r")
        public String passwordR;
        @SerializedName("login_account")
        public String loginAccount;
        @SerializedName("session_id")
        public String sessionId;
        @SerializedName("device_type")
        public String deviceType;
    }

    public static class Results extends BaseResult {
        public Data data;
    }

    public static class Data {
        public String leadcode;
    }

    @Override
    protected String getUrl() {
        return "https://passport.sdkhost.example/" + getUrlPath();
    }

    @Override
    protected String getDesc() {
        return "生成引继码";
    }

    @Override
    protected String getUrlPath() {
        return "api/get_lead_code";
    }

}
