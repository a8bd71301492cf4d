/*
 * Requests a payment order id from the pay host for this channel before a purchase. When
 * appendParams has set a query string, getUrl joins it to the address with a '?'. Params holds the
 * account, the game's order id, the amount strings, the currency codes and the role and server
 * ids. Data returns the order id and product id issued by the server.
 */
package mobi.zendanix.integrate.account.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

public class OneStoreGetOrderIdApi extends BaseApi<OneStoreGetOrderIdApi.Params, OneStoreGetOrderIdApi.Results> {

    /**
     * null is the no-query state; it changes only through appendParams.
     */
    public String urlParams = null;

    /**
     * Each call overwrites the earlier string. The string is used verbatim, so "k=v" gives
     * .../payment/onestore/get_order_id?k=v.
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
        return "payment/onestore/get_order_id";
    }

    @Override
    protected String getDesc() {
        return "获取 OneStore 支付订单";
    }

    public static class Params {
        @SerializedName("login_account")
        public String loginAccount;
        @SerializedName("login_type")
        public int loginType;

        @SerializedName("cp_order_id")
        public String cpOrderId;

        /**
         * Monetary values travel as strings, so no numeric rounding happens here.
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
        @SerializedName("channel_currency")
        public int channelCurrency;
        @SerializedName("channel_total_fee")
        public String channelTotalFee;
        @SerializedName("pay_currency")
        public String payCurrency;
        /**
         * currency is keyed by its field name and, being an int, is sent as 0 if left unset.
         */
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
