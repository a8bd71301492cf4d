/*
 * Defines the call that reports a finished Xiaomi purchase back to the payment host. It carries
 * the order id, channel order id, purchase token, product and package name. The URL is built the
 * same way as for the order-id request, with an optional raw query string set through
 * appendParams.
 */
package mobi.zendanix.integrate.account.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

/**
 * 小米支付结果回调
 */
public class XiaomiNotifyApi extends
        BaseApi<XiaomiNotifyApi.Params, XiaomiNotifyApi.Results> {

    public XiaomiNotifyApi() {
    }

    @Override
    protected String getDesc() {
        return "小米支付回调";
    }

    /**
     * Null leaves the URL without a query part; any non-null value is placed after a question mark
     * unchanged.
     */
    public String urlParams = null;

    public void appendParams(String urlParams) {
        this.urlParams = urlParams;
    }

    @Override
    protected String getUrl() {

        if (urlParams != null) {
            return "https://pay.sdkhost.example/" + getUrlPath() + "?" + urlParams;
        } else {
            return "https://pay.sdkhost.example/" + getUrlPath();
        }
    }

    @Override
    protected String getUrlPath() {
        return "payment/xiaomi/notify";
    }

    /**
     * Every field is a String, so any field left unset stays null.
     */
    public static class Params {
        @SerializedName("order_id")
        public String orderId;
        @SerializedName("channel_order_id")
        public String channelOrderId;

        @SerializedName("purchase_token")
        public String purchaseToken;
        @SerializedName("product_id")
        public String productId;

        @SerializedName("package_name")
        public String packageName;

        @SerializedName("login_account")
        public String loginAccount;
    }

    /**
     * Adds no fields, so only what BaseResult declares is read from the response.
     */
    public static class Results extends BaseResult {
    }
}
