/*
 * Declares a BaseApi call that sends a login account, a message id and an integer status. It
 * receives an IpInfo block and a list of Item records shaped like those of MessagePushApi but
 * declared separately here.
 */
package mobi.zendanix.integrate.push.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

public class PopupSettingApi extends BaseApi<PopupSettingApi.Params, PopupSettingApi.Results> {
    // Api 功能描述
    @Override
    protected String getDesc() {
        return "弹窗显示的控制";
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/" + getUrlPath();
    }

    // 返回接口的地址
    @Override
    protected String getUrlPath() {
        return "game_center/popup_setting";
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
        /**
         * Null when the reply has no items key.
         */
        public List<Item> items;
    }

    public static class Results extends BaseResult {

        public Data data;
    }

    public static class Params {

        @SerializedName("login_account")
        public String loginAccount;

        @SerializedName("msg_id")
        public String msgId;

        /**
         * Has no SerializedName, so it goes out under the key status; as an int it is sent as 0
         * when never assigned.
         */
        public int status;
    }
}
