/*
 * Describes the request that fetches an order id before a Samsung payment. Params carries server,
 * role and product fields plus two price groups: total_fee with currency_code and currency, and
 * channel_total_fee with pay_currency and channel_currency. Results returns Data with order_id and
 * product_id. getUrl uses the pay host, getUrlPath and any query string stored by appendParams.
 */
package mobi.zendanix.integrate.account.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

/**
 * 三星支付获取order_id
 */
public class SamsungGetOrderIdApi extends BaseApi<SamsungGetOrderIdApi.Params, SamsungGetOrderIdApi.Results> {

    public String urlParams = null;

    public void appendParams(String params) {
        this.urlParams = params;
    }
    @Override
    protected String getDesc() {
        return "获取三星支付订单";
    }

    @Override
    protected String getUrl() {

        if (urlParams != null) {
            return "https://pay.example/" + getUrlPath() + "?" + urlParams;
        }else {
            return "https://pay.example/" + getUrlPath();
        }

    }

    @Override
    protected String getUrlPath() {
        return "payment/samsung/get_order_id";
    }

    public static class Params {
        @SerializedName( "game_server_id" )
        public String gameServerId;
        @SerializedName( "login_account" )
        public String loginAccount;
        @SerializedName( "login_type" )
        public int loginType;
        @SerializedName( "role_id" )
        public String roleId;
        @SerializedName( "role_name" )
        public String roleName;
        @SerializedName( "payway_id" )
        public int paywayId;
        @SerializedName( "cp_order_id" )
        public String cpOrderId;
        @SerializedName( "product_id" )
        public String productId;
        @SerializedName( "total_fee" )
        public String totalFee;
        @SerializedName( "currency_code" )
        public String currencyCode;
        /**
         * This field has no SerializedName, so Gson writes it under the key currency. The int
         * fields here are sent as 0 if left unset.
         */
        public int currency;
        @SerializedName( "channel_total_fee" )
        public String channelTotalFee;
        @SerializedName( "pay_currency" )
        public String payCurrency;
        @SerializedName( "channel_currency" )
        public int channelCurrency;
    }

    public static class Results extends BaseResult {

        public Data data;

    }

    public static class Data {
        @SerializedName( "order_id" )
        public String orderId;
        @SerializedName( "product_id" )
        public String productId;
    }


}
