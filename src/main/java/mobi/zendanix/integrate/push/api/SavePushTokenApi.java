/*
 * Declares a BaseApi call that stores a messaging token for the session, sent to a different host
 * from the one the other push calls use. Params carries the state, session id, login account and
 * token, and the reply's Data is empty.
 */
package mobi.zendanix.integrate.push.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

public class SavePushTokenApi extends BaseApi<SavePushTokenApi.Params, SavePushTokenApi.Results> {

    // Api 功能描述
    @Override
    protected String getDesc() {
        return "更新 Firebase token";
    }

    @Override
    protected String getUrl() {
        return "https://passport.service.example/" + getUrlPath();
    }

    // 返回接口的地址
    @Override
    protected String getUrlPath() {
        return "muser/change_msg_token";
    }

    public static class Data {
    }

    public static class Results extends BaseResult {

        public Data data;
    }

    public static class Params {

        public int state;

        @SerializedName("session_id")
        public String sessionId;

        @SerializedName("login_account")
        public String loginAccount;

        public String token;
    }
}
