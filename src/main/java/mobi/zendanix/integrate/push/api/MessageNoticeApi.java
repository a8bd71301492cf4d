/*
 * Declares a BaseApi call that sends the login account and receives a list of MessageItem entries,
 * the same element type that MessageItemAdapter displays. getUrl joins a fixed host with the path
 * from getUrlPath.
 */
package mobi.zendanix.integrate.push.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;
import mobi.zendanix.integrate.push.bean.MessageItem;

public class MessageNoticeApi extends BaseApi<MessageNoticeApi.Params, MessageNoticeApi.Results> {
    // Api 功能描述
    @Override
    protected String getDesc() {
        return "系统信息";
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/" + getUrlPath();
    }

    // 返回接口的地址
    @Override
    protected String getUrlPath() {
        return "game_center/opt_msg";
    }

    public static class Data {

        /**
         * Has no SerializedName, so the JSON key is items; if the key is absent from the reply,
         * the list stays null.
         */
        public List<MessageItem> items;
    }

    public static class Results extends BaseResult {

        public Data data;
    }

    public static class Params {

        @SerializedName("login_account")
        public String loginAccount;
    }
}
