/*
 * Declares a BaseApi call that fetches one page of push messages, as MessageItem entries, for a
 * login account and event type.
 */
package mobi.zendanix.integrate.push.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;
import mobi.zendanix.integrate.push.bean.MessageItem;

public class PushMsgListApi extends BaseApi<PushMsgListApi.Params, PushMsgListApi.Results> {
    // Api 功能描述
    @Override
    protected String getDesc() {
        return "推送信息";
    }

    @Override
    protected String getUrl() {
        return "https://api.service.example/" + getUrlPath();
    }

    // 返回接口的地址
    @Override
    protected String getUrlPath() {
        return "game_center/push_msg";
    }

    public static class Data {

        public List<MessageItem> items;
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
         * page and pageSize are strings, so callers pass the numbers as text; page is sent under
         * the key page and pageSize under page_size.
         */
        public String page;

        @SerializedName("page_size")
        public String pageSize;
    }
}
