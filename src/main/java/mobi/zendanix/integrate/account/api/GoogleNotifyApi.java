/*
 * Reports a completed purchase to the pay host's notify path. It sends the login account, the
 * channel and server order ids, the raw purchase data and its signature, plus two test-callback
 * fields. Results adds nothing to BaseResult, so only its common fields are read. As with the
 * order-id call, appendParams can set a query string that getUrl places after a '?'.
 */
package mobi.zendanix.integrate.account.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

public class GoogleNotifyApi extends BaseApi<GoogleNotifyApi.Params, GoogleNotifyApi.Results> {

    /**
     * This stays null unless appendParams is called, which keeps the URL free of any '?'.
     */
    public String urlParams = null;

    /**
     * The last call wins, and the value is appended unencoded.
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
        return "payment/google/notify";
    }

    @Override
    protected String getDesc() {
        return "Google 支付回调";
    }

    public static class Params {
        @SerializedName("login_account")
        public String loginAccount;

        @SerializedName("channel_order_id")
        public String channelOrderId;
        @SerializedName("order_id")
        public String orderId;
        @SerializedName("purchase_data")
        public String purchaseData;
        /**
         * signature has no annotation and is keyed by its field name.
         */
        public String signature;

        @SerializedName("cp_test_pay_callback")
        public String cpTestPayCallback;
        @SerializedName("cp_test_pay_key")
        public String cpTestPayKey;
    }

    public static class Results extends BaseResult {

    }
}
