/*
 * Notifies the pay host that a purchase on this channel finished, sending the login account, the
 * server order id, the purchase data with its signature and the test-callback fields. Results
 * carries only BaseResult's fields. appendParams can attach a raw query string, which getUrl adds
 * after a '?'.
 */
package mobi.zendanix.integrate.account.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

public class HuaweiNotifyApi extends BaseApi<HuaweiNotifyApi.Params, HuaweiNotifyApi.Results> {

    /**
     * Null keeps the URL bare; set it only through appendParams before the request is built.
     */
    public String urlParams = null;

    /**
     * Replaces, rather than accumulates, the query text, and inserts it without encoding.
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
        return "payment/huawei/notify";
    }

    @Override
    protected String getDesc() {
        return "Huawei 支付回调";
    }

    public static class Params {
        @SerializedName("login_account")
        public String loginAccount;

        /**
         * Unlike GoogleNotifyApi, there is no channel_order_id; only the server order id is sent.
         */
        @SerializedName("order_id")
        public String orderId;
        @SerializedName("purchase_data")
        public String purchaseData;
        public String signature;

        @SerializedName("cp_test_pay_callback")
        public String cpTestPayCallback;
        @SerializedName("cp_test_pay_key")
        public String cpTestPayKey;
    }

    public static class Results extends BaseResult {

    }
}
