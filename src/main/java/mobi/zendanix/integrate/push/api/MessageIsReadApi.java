/*
 * Declares a BaseApi call that sends the login account and reads back four integer counts, one
 * each for all, push, spt and gift messages, named by their JSON keys.
 */
package mobi.zendanix.integrate.push.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

public class MessageIsReadApi extends BaseApi<MessageIsReadApi.Params, MessageIsReadApi.Results> {
    // Api 功能描述
    @Override
    protected String getDesc() {
        return "查消息是否已读";
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/" + getUrlPath();
    }

    // 返回接口的地址
    @Override
    protected String getUrlPath() {
        return "game_center/msg_is_read";
    }

    public static class Data {

        /**
         * Gson fills these fields by their SerializedName keys; a key missing from the reply
         * leaves its field at 0.
         */
        @SerializedName("all_msg")
        public int allMsg;

        @SerializedName("push_msg")
        public int pushMsg;

        @SerializedName("spt_msg")
        public int sptMsg;

        @SerializedName("gift_msg")
        public int giftMsg;
    }

    public static class Results extends BaseResult {

        public Data data;
    }

    public static class Params {

        @SerializedName("login_account")
        public String loginAccount;
    }
}
