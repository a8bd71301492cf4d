/*
 * Requests a payment order id from the pay host for this channel before a purchase. An optional
 * query string set through appendParams is placed after a '?' in getUrl. Params gathers the
 * account, the game's order id, the amounts, the currencies and the role and server identifiers,
 * and Data answers with the order id and product id.
 */
package mobi.zendanix.integrate.account.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

public class HuaweiGetOrderIdApi extends BaseApi<HuaweiGetOrderIdApi.Params, HuaweiGetOrderIdApi.Results> {

    /**
     * A null value gives the plain address, and any other value adds "?" plus the value.
     */
    public String urlParams = null;

    /**
     * This overwrites the previous query rather than extending it. The value must already be
     * URL-encoded. For example, "x=5" yields .../payment/huawei/get_order_id?x=5.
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
        return "payment/huawei/get_order_id";
    }

    @Override
    protected String getDesc() {
        return "获取 Huawei 支付订单";
    }

    public static class Params {
        @SerializedName("login_account")
        public String loginAccount;
        @SerializedName("login_type")
        public int loginType;

        @SerializedName("cp_order_id")
        public String cpOrderId;

        /**
         * total_fee and channel_total_fee are strings and are passed exactly as formatted by the
         * caller.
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
         * channel_currency and currency are ints, so omitted values are sent as 0.
         */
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
