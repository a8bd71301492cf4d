/*
 * Defines the request that asks the payment host for an order id for a Xiaomi purchase. Callers
 * fill Params and may attach a raw query string with appendParams before the URL is built. They
 * then read the order id and product id from Results.data.
 */
package mobi.zendanix.integrate.account.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

/**
 * 小米支付接口获取orderId
 */
public class XiaomiGetOrderIdApi extends
        BaseApi<XiaomiGetOrderIdApi.Params, XiaomiGetOrderIdApi.Results> {

    public XiaomiGetOrderIdApi() {
    }

    @Override
    protected String getDesc() {
        return "获取小米支付订单";
    }

    /**
     * Holds a query string that is used as given; null means the URL gets no query part. The field
     * is public and keeps its last value, so a reused instance carries the old query unless it is
     * set again.
     */
    public String urlParams = null;

    /**
     * Replaces any earlier query string rather than adding to it, and applies no encoding.
     */
    public void appendParams(String urlParams) {
        this.urlParams = urlParams;
    }

    @Override
    protected String getUrl() {

        // With urlParams "a=1", the result is the host, the payment path, then "?a=1". With null,
        // no question mark is added.
        if (urlParams != null) {
            return "https://pay.sdkhost.example/" + getUrlPath() + "?" + urlParams;
        } else {
            return "https://pay.sdkhost.example/" + getUrlPath();
        }
    }

    @Override
    protected String getUrlPath() {
        return "payment/xiaomi/get_order_id";
    }

    /**
     * paywayId, currency and loginType are ints, so each reads 0 if left unset; the remaining
     * fields stay null.
     */
    public static class Params {
        @SerializedName("total_fee")
        public String totalFee;

        @SerializedName("payway_id")
        public int paywayId;

        public int currency;
        @SerializedName("currency_code")
        public String currencyCode;

        @SerializedName("product_id")
        public String productId;

        @SerializedName("game_server_id")
        public String gameServerId;

        @SerializedName("role_id")
        public String roleId;

        @SerializedName("role_name")
        public String roleName;
        @SerializedName("login_account")
        public String loginAccount;
        @SerializedName("login_type")
        public  int loginType;
        @SerializedName("cp_order_id")
        public String cpOrderId;

    }

    /**
     * Gson leaves data null when the response has no data object, so check it before reading
     * orderId.
     */
    public static class Results extends BaseResult {
        public Data data;
    }

    public static class Data {
        @SerializedName("order_id")
        public String orderId;

        @SerializedName("product_id")
        public String productId;
    }
}
