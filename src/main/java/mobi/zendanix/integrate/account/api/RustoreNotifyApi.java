/*
 * Describes the RuStore payment notify request. Params sends the invoice id together with the
 * order id, channel order id and login account, and Results adds no fields to BaseResult. getUrl
 * places any query string stored by appendParams after getUrlPath on the pay host.
 */
package mobi.zendanix.integrate.account.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

/**
 * RuStore 支付回调.
 */
public class RustoreNotifyApi extends BaseApi<RustoreNotifyApi.Params, RustoreNotifyApi.Results> {
    public String urlParams = null;

    public void appendParams(String params) {
        this.urlParams = params;
    }
    @Override
    protected String getDesc() {
        return "RuStore 支付回调";
    }

    @Override
    protected String getUrl() {

        // urlParams must not begin with a question mark, since one is added here.
        if (urlParams != null) {
            return "https://pay.example/" + getUrlPath() + "?" + urlParams;
        }else {
            return "https://pay.example/" + getUrlPath();
        }

    }

    @Override
    protected String getUrlPath() {
        return "payment/rustore/notify";
    }

    public static class Params {
        @SerializedName( "invoice_id" )
        public String invoiceId;
        @SerializedName( "order_id" )
        public String orderId;
        @SerializedName( "channel_order_id" )
        public String channelOrderId;
        @SerializedName( "login_account" )
        public String loginAccount;

    }

    public static class Results extends BaseResult {

    }
}
