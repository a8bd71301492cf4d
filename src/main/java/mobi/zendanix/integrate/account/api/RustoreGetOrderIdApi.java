/*
 * Describes the request that asks the pay host for an order id before a RuStore payment. Params
 * carries server, role, product and price fields. Results wraps a Data object holding the order_id
 * and product_id returned by the server. The URL is built from the host, getUrlPath and an
 * optional query string, which appendParams must set before the URL is read.
 */
package mobi.zendanix.integrate.account.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

/**
 * RuStore 支付获取order_id
 */
public class RustoreGetOrderIdApi extends BaseApi<RustoreGetOrderIdApi.Params, RustoreGetOrderIdApi.Results> {

    public String urlParams = null;

    public void appendParams(String params) {
        this.urlParams = params;
    }

    @Override
    protected String getDesc() {
        return "获取 RuStore 支付订单";
    }

    @Override
    protected String getUrl() {
        // A null urlParams leaves the path bare. Any other value, even an empty one, is joined
        // after a question mark.
        if (urlParams != null) {
            return "https://pay.example/" + getUrlPath() + "?" + urlParams;
        }else {
            return "https://pay.example/" + getUrlPath();
        }

    }

    @Override
    protected String getUrlPath() {
        return "payment/rustore/get_order_id";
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
         * This field has no SerializedName, so Gson uses the field name currency as its JSON key.
         * As an int it is sent as 0 when never set.
         */
        public int currency;

    }

    public static class Results extends BaseResult {

        /**
         * Gson leaves this null when the response has no data object.
         */
        public Data data;

    }

    public static class Data {
        @SerializedName( "order_id" )
        public String orderId;
        @SerializedName( "product_id" )
        public String productId;
    }


}
