/*
 * Declares a BaseApi call that sends only the login account and reads a reply whose Data has no
 * fields; unlike NoticeReadApi, it carries no message id.
 */
package mobi.zendanix.integrate.push.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

public class PushMsgReadApi extends BaseApi<PushMsgReadApi.Params, PushMsgReadApi.Results> {
    // Api 功能描述
    @Override
    protected String getDesc() {
        return "推送信息已读";
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/" + getUrlPath();
    }

    // 返回接口的地址
    @Override
    protected String getUrlPath() {
        return "game_center/push_msg_read";
    }

    public static class Item {

        public String cp_game_id;

        public String end_date;

        public String game_id;

        public String id;

        public String platform;

        /**
         * Kept as a string, as in NoticeReadApi.Item.
         */
        public String read;

        public String receipt;

        public String state;

        public String title;

        public String type;

        public String update_time;

        public String url;

        public String uuid;
    }

    public static class Data {
    }

    public static class Results extends BaseResult {

        public Data data;
    }

    public static class Params {

        @SerializedName("login_account")
        public String loginAccount;
    }
}
