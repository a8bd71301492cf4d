/*
 * Describes the email-code login request for the generic BaseApi: Params is the body, Results
 * wraps a LoginData in data, and the endpoint is the shared passport host joined to getUrlPath.
 */
package mobi.zendanix.integrate.login.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;
import mobi.zendanix.integrate.login.bean.LoginData;

public class EmailLoginApi extends BaseApi<EmailLoginApi.Params, EmailLoginApi.Results> {

    @Override
    protected String getDesc() {
        return "Email 登录";
    }

    @Override
    protected String getUrl() {
        // The URL is built from getUrlPath rather than repeating the path, so editing getUrlPath
        // alone moves the whole endpoint.
        return "https://passport.example/" + getUrlPath();
    }

    @Override
    protected String getUrlPath() {
        return "muser/email_login";
    }

    public static class Params {
        public String email;
        @SerializedName(value = "email_code")
        public String emailCode;
        /**
         * type is a primitive int, so if it is never set it still holds 0 and cannot be told apart
         * from a chosen 0.
         */
        public int type;
        @SerializedName(value = "game_server_id")
        public String gameServerId;
    }

    public static class Results extends BaseResult {
        public LoginData data;
    }
}
