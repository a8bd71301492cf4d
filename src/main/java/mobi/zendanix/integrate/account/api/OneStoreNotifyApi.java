/*
 * Describes a OneStore payment notify request to the pay host. Params holds the purchase fields,
 * sent under the JSON names given by SerializedName, and Results adds nothing to BaseResult.
 * getUrl joins the host, getUrlPath and any query string set earlier through appendParams.
 */
package mobi.zendanix.integrate.account.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

/**
 * OneStore 支付回调.
 */
public class OneStoreNotifyApi extends BaseApi<OneStoreNotifyApi.Params, OneStoreNotifyApi.Results> {

    /**
     * Holds a raw query string without the leading question mark; null means the URL carries no
     * query. It stays set for every later getUrl call on this instance until it is replaced.
     */
    public String urlParams = null;

    public void appendParams(String params) {
        this.urlParams = params;
    }

    @Override
    protected String getDesc() {
        return "OneStore 支付回调";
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
        return "payment/onestore/notify";
    }

    public static class Params {
        @SerializedName( "purchase_id" )
        public String purchaseId;
        @SerializedName( "purchase_data" )
        public String purchaseData;
        @SerializedName( "signature" )
        public String signature;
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
