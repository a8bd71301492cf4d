/*
 * Fetches which external accounts are bound to the signed-in account, sending only the login
 * account and session id. The response Data is flat. Each provider prefix has an account string, a
 * display-name string and a boolean reward flag. EMAIL has only the address and a flag, and MG has
 * only a flag.
 */
package mobi.zendanix.integrate.account.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

public class BindInfoApi extends BaseApi<BindInfoApi.Params, BindInfoApi.Results> {

    @Override
    protected String getUrl() {
        return "https://passport.sdk-portal.example/" + getUrlPath();
    }

    @Override
    protected String getUrlPath() {
        return "muser/bind_user_info";
    }

    @Override
    protected String getDesc() {
        return "获取绑定信息";
    }

    public static class Params {
        @SerializedName("login_account")
        public String loginAccount;
        @SerializedName("session_id")
        public String sessionId;
    }

    public static class Data {
        /**
         * A provider missing from the JSON leaves its strings null and its reward flag false. A
         * false flag can therefore mean either that the key was absent or that the server sent
         * false.
         */
        @SerializedName("MG_BIND_REWARD")
        public boolean mgBindReward;

        @SerializedName("GOOGLE_ACCOUNT")
        public String googleAccount;
        @SerializedName("GOOGLE_NAME")
        public String googleName;
        @SerializedName("GOOGLE_BIND_REWARD")
        public boolean googleBindReward;

        @SerializedName("FB_ACCOUNT")
        public String fbAccount;
        @SerializedName("FB_NAME")
        public String fbName;
        @SerializedName("FB_BIND_REWARD")
        public boolean fbBindReward;

        @SerializedName("LINE_ACCOUNT")
        public String lineAccount;
        @SerializedName("LINE_NAME")
        public String lineName;
        @SerializedName("LINE_BIND_REWARD")
        public boolean lineBindReward;

        @SerializedName("NAVER_ACCOUNT")
        public String naverAccount;
        @SerializedName("NAVER_NAME")
        public String naverName;
        @SerializedName("NAVER_BIND_REWARD")
        public boolean naverBindReward;

        @SerializedName("TWITTER_ACCOUNT")
        public String twitterAccount;
        @SerializedName("TWITTER_NAME")
        public String twitterName;
        @SerializedName("TWITTER_BIND_REWARD")
        public boolean twitterBindReward;

        @SerializedName("YAHOO_ACCOUNT")
        public String yahooAccount;
        @SerializedName("YAHOO_NAME")
        public String yahooName;
        @SerializedName("YAHOO_BIND_REWARD")
        public boolean yahooBindReward;

        /**
         * Email has no separate name field, unlike the provider groups around it.
         */
        @SerializedName("EMAIL")
        public String email;
        @SerializedName("EMAIL_BIND_REWARD")
        public boolean emailBindReward;

        @SerializedName("HUAWEI_ACCOUNT")
        public String huaweiAccount;
        @SerializedName("HUAWEI_NAME")
        public String huaweiName;
        @SerializedName("HUAWEI_BIND_REWARD")
        public boolean huaweiBindReward;
    }

    /**
     * data stays null if the response has no data object, so read it only after a null check.
     */
    public static class Results extends BaseResult {
        public Data data;
    }
}
