/*
 * Declares a BaseApi call that sends the login account and receives an IpInfo block plus a list of
 * Item records. Item fields without annotations, including the snake_case ones, are matched to
 * JSON keys by their exact Java names, so renaming a field changes the key Gson reads.
 */
package mobi.zendanix.integrate.push.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

public class MessagePushApi extends BaseApi<MessagePushApi.Params, MessagePushApi.Results> {
    // Api 功能描述
    @Override
    protected String getDesc() {
        return "弹窗公告";
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/" + getUrlPath();
    }

    // 返回接口的地址
    @Override
    protected String getUrlPath() {
        return "game_center/sys_msg";
    }

    public static class IpInfo {

        public String addr;

        public String ip;
    }

    public static class Item {

        public String cp_game_id;

        public String end_date;

        public String ext;

        public String game_id;


        public String id;


        public String platform;

        /**
         * readShow and showBtn are the only numeric fields of Item; if they are absent from the
         * reply they stay 0.
         */
        public int readShow;

        public String receipt;


        public int showBtn;


        public String state;


        public String title;


        public String type;


        public String update_time;

        public String url;


        public String uuid;


        public String valid_period;
    }

    public static class Data {

        public IpInfo ipInfo;

        public List<Item> items;
    }

    public static class Results extends BaseResult {

        public Data data;
    }

    public static class Params {

        @SerializedName("login_account")
        public String loginAccount;
    }
}
