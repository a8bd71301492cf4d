/*
 * Describes the request for other third-party logins. It goes to the rh/verify path instead of the
 * muser/ paths the other logins use. Params is the widest body here: a code, token and token
 * secret, plus API version, channel id and label, input id, game server id and open id.
 * Results.data is a LoginData.
 */
package mobi.zendanix.integrate.login.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;
import mobi.zendanix.integrate.login.bean.LoginData;

public class RhLoginApi extends BaseApi<RhLoginApi.Params, RhLoginApi.Results> {

    @Override
    protected String getDesc() {
        return "其它第三方登录";
    }

    @Override
    protected String getUrl() {
        return "https://passport.example/" + getUrlPath();
    }

    @Override
    protected String getUrlPath() {
        // This is the only login path outside muser/, so a change to the muser/ prefix elsewhere
        // does not apply here.
        return "rh/verify";
    }

    public static class Params {
        /**
         * Every Params field is a String, so unset ones stay null; which fields a given channel
         * must fill is not decided in this class.
         */
        public String code;
        public String token;
        @SerializedName(value = "token_secret")
        public String tokenSecret;
        @SerializedName(value = "api_version")
        public String apiVersion;
        @SerializedName(value = "channel_id")
        public String channelId;
        @SerializedName(value = "channel_label")
        public String channelLabel;
        @SerializedName(value = "input_id")
        public String inputId;
        @SerializedName(value = "game_server_id")
        public String gameServerId;
        @SerializedName(value = "open_id")
        public String openId;
    }

    public static class Results extends BaseResult{
        public LoginData data;
    }
}
