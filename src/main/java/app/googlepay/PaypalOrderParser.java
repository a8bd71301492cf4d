/*
 * Configures the PayPal channel: pay-way id 4, its own PayPal order endpoint and no extra request
 * fields. A parser copies the PPOrderIdBean reply into flat JSON. On success the result carries
 * every form parameter (submit_url, business, item name and number, currency, amount, and the
 * notify, cancel and return URLs). It also holds order_id and a dest_url taken from form_url.
 */
package app.googlepay;

import com.google.gson.Gson;

import mobi.zendanix.integrate.object.PPOrderIdBean;

import org.json.JSONObject;

public class PaypalOrderParser extends BasePayChannel {
    @Override
    protected int getPayWayId() {
        return 4;
    }

    @Override
    protected String getRequestUrl() {
        return "https://pay.sdkvendor.example/payment/paypal/get_order_id";
    }

    @Override
    protected JSONObject parseResponse(String str) {
        if (str == null) {
            return null;
        }
        // Gson returns null for an empty string, so "" yields a null result just as null does.
        // Malformed JSON throws from this line, outside the try.
        PPOrderIdBean bean = new Gson().fromJson(str, PPOrderIdBean.class);
        JSONObject json = null;
        if (bean != null) {
            json = new JSONObject();
            try {
                json.put("response_code", bean.getCode());
                json.put("response_msg", bean.getMessage());
                if (bean.getCode() == 0 && bean.getData() != null) {
                    // A null form_param throws here before any form field is added. The catch then
                    // leaves only response_code and response_msg in the returned object.
                    json.put("submit_url", bean.getData().getForm_param().getSubmit_url());
                    json.put("business", bean.getData().getForm_param().getBusiness());
                    json.put("item_name", bean.getData().getForm_param().getItem_name());
                    json.put("item_number", bean.getData().getForm_param().getItem_number());
                    json.put("currency_code", bean.getData().getForm_param().getCurrency_code());
                    json.put("amount", bean.getData().getForm_param().getAmount());
                    json.put("notify_url", bean.getData().getForm_param().getNotify_url());
                    json.put("cancel_url", bean.getData().getForm_param().getCancel_url());
                    json.put("return_url", bean.getData().getForm_param().getReturn_url());
                    json.put("order_id", bean.getData().getOrder_id());
                    json.put("dest_url", bean.getData().getForm_url());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }
}
