/*
 * Describes one call for BaseApi: the request deletes a push message by id for a login account,
 * and the reply carries three counts in Data. The full address is a fixed host followed by
 * getUrlPath, and the SerializedName annotations map the Java fields to snake_case JSON keys.
 */
package mobi.zendanix.integrate.push.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

public class DelPushMessageApi extends BaseApi<DelPushMessageApi.Params, DelPushMessageApi.Results> {
    // Api 功能描述
    @Override
    protected String getDesc() {
        return "删除推送信息";
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/" + getUrlPath();
    }

    // 返回接口的地址
    @Override
    protected String getUrlPath() {
        return "game_center/push_msg_delete";
    }

    public static class Data {

        @SerializedName("all_msg")
        public int allMsg;

        @SerializedName("push_msg")
        public int pushMsg;

        @SerializedName("spt_msg")
        public int sptMsg;
    }

    public static class Results extends BaseResult {

        public Data data;
    }

    public static class Params {

        @SerializedName("event_type")
        public String eventType;

        @SerializedName("login_account")
        public String loginAccount;

        /**
         * Has no annotation, so Gson uses the field name id as its key.
         */
        public String id;
    }
}
