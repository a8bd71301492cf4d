/*
 * Describes the third-party login request whose description names Google and Facebook. Params
 * forwards an openId and token with a channel label, input id and game server id. Results.data
 * carries the resulting LoginData.
 */
package mobi.zendanix.integrate.login.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;
import mobi.zendanix.integrate.login.bean.LoginData;

public class OtherLoginApi extends BaseApi<OtherLoginApi.Params, OtherLoginApi.Results> {

    @Override
    protected String getDesc() {
        return "Google/Facebook 登录";
    }

    @Override
    protected String getUrl() {
        return "https://passport.example/" + getUrlPath();
    }

    @Override
    protected String getUrlPath() {
        return "muser/other_login";
    }

    public static class Params {
        /**
         * openId and token are passed through as given; nothing in this class checks that they are
         * present.
         */
        @SerializedName(value = "open_id")
        public String openId;
        public String token;
        @SerializedName(value = "channel_label")
        public String channelLabel;
        /**
         * inputId is a String here but an int in SendGetBackPwdCodeApi, so the same input_id key
         * is written as a JSON string here and as a number there.
         */
        @SerializedName(value = "input_id")
        public String inputId;
        @SerializedName(value = "game_server_id")
        public String gameServerId;
    }

    public static class Results extends BaseResult {
        public LoginData data;
    }
}
