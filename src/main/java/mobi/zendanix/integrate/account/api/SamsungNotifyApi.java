/*
 * Describes the Samsung payment notify request. Params sends the purchase id, order ids, login
 * account and the two cp_test_pay fields, and Results adds nothing to BaseResult. getUrl builds
 * the pay host URL from getUrlPath and the optional query string held in urlParams.
 */
package mobi.zendanix.integrate.account.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

/**
 * 三星支付回调.
 */
public class SamsungNotifyApi extends BaseApi<SamsungNotifyApi.Params, SamsungNotifyApi.Results> {

    /**
     * Set through appendParams before the URL is built. The value is used verbatim, so it must
     * already be encoded as a query string.
     */
    public String urlParams = null;

    public void appendParams(String params) {
        this.urlParams = params;
    }

    @Override
    protected String getDesc() {
        return "三星支付回调";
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
        return "payment/samsung/notify";
    }

    public static class Params {
        @SerializedName( "purchase_id" )
        public String purchaseId;
        @SerializedName( "order_id" )
        public String orderId;
        @SerializedName( "channel_order_id" )
        public String channelOrderId;
        @SerializedName( "login_account" )
        public String loginAccount;
        @SerializedName( "cp_test_pay_key" )
        public String cpTestPayKey;
        @SerializedName( "cp_test_pay_callback" )
        public String cpTestPayCallback;

    }

    public static class Results extends BaseResult {

    }

}
