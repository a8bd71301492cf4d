/*
 * Requests a payment order id from the pay host for this channel before a purchase. A caller may
 * call appendParams first to attach a query string; getUrl then adds it after a '?', and otherwise
 * uses the bare address. Params carries the account, the game's own order id, the price, currency,
 * role and server details. Data returns the server's order id along with the product id.
 */
package mobi.zendanix.integrate.account.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

public class GoogleGetOrderIdApi extends BaseApi<GoogleGetOrderIdApi.Params, GoogleGetOrderIdApi.Results> {

    /**
     * Null means no query string is added; any non-null value selects the branch that adds the
     * '?'.
     */
    public String urlParams = null;

    /**
     * This replaces any earlier value rather than adding to it. The string is inserted verbatim,
     * so it must already be an encoded query without a leading '?'. For example,
     * appendParams("a=1&b=2") makes getUrl end in get_order_id?a=1&b=2.
     */
    public void appendParams(String params) {
        this.urlParams = params;
    }

    @Override
    protected String getUrl() {
        if(null != urlParams){
            return "https://pay.sdk-portal.example/" + getUrlPath() + "?" + this.urlParams;
        }
        return "https://pay.sdk-portal.example/" + getUrlPath();
    }

    @Override
    protected String getUrlPath() {
        return "payment/google/get_order_id";
    }

    @Override
    protected String getDesc() {
        return "获取 Google 支付订单";
    }

    public static class Params {
        @SerializedName("login_account")
        public String loginAccount;
        @SerializedName("login_type")
        public int loginType;

        @SerializedName("cp_order_id")
        public String cpOrderId;

        /**
         * Amounts are strings, so the caller chooses their decimal format. The int currency fields
         * below are sent as 0 when unset.
         */
        @SerializedName("total_fee")
        public String totalFee;
        @SerializedName("payway_id")
        public int paywayId;
        @SerializedName("currency_code")
        public String currencyCode;
        @SerializedName("product_id")
        public String productId;
        @SerializedName("role_id")
        public String roleId;
        @SerializedName("role_name")
        public String roleName;
        @SerializedName("game_server_id")
        public String gameServerId;
        /**
         * game_server_flag appears only in this order request, not in HuaweiGetOrderIdApi or
         * OneStoreGetOrderIdApi.
         */
        @SerializedName("game_server_flag")
        public String gameServerFlag;
        @SerializedName("channel_currency")
        public int channelCurrency;
        @SerializedName("channel_total_fee")
        public String channelTotalFee;
        @SerializedName("pay_currency")
        public String payCurrency;
        public int currency;
    }

    public static class Data {
        @SerializedName("order_id")
        public String orderId;
        @SerializedName("product_id")
        public String productId;
    }

    public static class Results extends BaseResult {
        public Data data;
    }
}
