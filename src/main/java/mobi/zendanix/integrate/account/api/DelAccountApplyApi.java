/*
 * Submits an account-deletion request to the passport host. The account is identified by login
 * account and session id, and the request also sends a type code and a username. The reply carries
 * LoginData.
 */
package mobi.zendanix.integrate.account.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;
import mobi.zendanix.integrate.login.bean.LoginData;

public class DelAccountApplyApi extends BaseApi<DelAccountApplyApi.Params, DelAccountApplyApi.Results> {

    @Override
    protected String getUrl() {
        return "https://passport.sdk-portal.example/" + getUrlPath();
    }

    @Override
    protected String getUrlPath() {
        return "muser/delete_apply";
    }

    @Override
    protected String getDesc() {
        return "删除账号申请";
    }

    public static class Params {
        @SerializedName("login_account")
        public String loginAccount;
        @SerializedName("session_id")
        public String sessionId;

        /**
         * type is a primitive, so an unset value is sent as 0 rather than omitted.
         */
        public int type;
        public String username;
    }

    public static class Results extends BaseResult {
        public LoginData data;
    }
}
