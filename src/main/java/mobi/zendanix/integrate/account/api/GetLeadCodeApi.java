/*
 * Retrieves the account's own lead code from the passport host using the login account and session
 * id. The code comes back as the string data.leadcode.
 */
package mobi.zendanix.integrate.account.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

public class GetLeadCodeApi extends BaseApi<GetLeadCodeApi.Params, GetLeadCodeApi.Results> {

    @Override
    protected String getUrl() {
        return "https://passport.sdk-portal.example/" + getUrlPath();
    }

    @Override
    protected String getUrlPath() {
        return "api/own_lead_code";
    }

    @Override
    protected String getDesc() {
        return "获取引继码";
    }

    public static class Params {
        @SerializedName("login_account")
        public String loginAccount;
        @SerializedName("session_id")
        public String sessionId;

    }

    public static class Data {
        public String leadcode;
    }

    public static class Results extends BaseResult {
        public Data data;
    }
}
