/*
 * Asks the api host, not the passport host used by the other account calls, for the number of
 * unread customer-service messages for one login account. The count arrives as data.num.
 */
package mobi.zendanix.integrate.account.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

public class CustomerMsgUnreadNumApi extends BaseApi<CustomerMsgUnreadNumApi.Params, CustomerMsgUnreadNumApi.Results> {

    @Override
    protected String getUrl() {
        return "https://api.sdk-portal.example/" + getUrlPath();
    }

    @Override
    protected String getUrlPath() {
        return "game_center/customer_msg_unread_num";
    }

    @Override
    protected String getDesc() {
        return "客服消息未读数";
    }

    public static class Params {
        @SerializedName("login_account")
        public String loginAccount;
    }

    public static class Data {
        /**
         * num is 0 when the key is absent, which reads the same as having no unread messages.
         */
        public int num;
    }

    public static class Results extends BaseResult {
        public Data data;
    }
}
