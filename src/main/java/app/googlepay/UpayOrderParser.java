/*
 * Configures the upay channel: pay-way id 6, its own upay order endpoint and no extra request
 * fields. Parsing matches the razer wallet channel: an RZOrderIdBean reply becomes flat JSON whose
 * dest_url wraps the encoded payment URL.
 */
package app.googlepay;

import com.google.gson.Gson;

import java.net.URLEncoder;

import mobi.zendanix.integrate.object.RZOrderIdBean;

import org.json.JSONObject;

public class UpayOrderParser extends BasePayChannel {
    @Override
    protected int getPayWayId() {
        return 6;
    }

    @Override
    protected String getRequestUrl() {
        return "https://pay.sdkvendor.example/payment/upay/get_order_id";
    }

    @Override
    protected JSONObject parseResponse(String str) {
        if (str == null) {
            return null;
        }
        RZOrderIdBean bean = new Gson().fromJson(str, RZOrderIdBean.class);
        JSONObject json = null;
        if (bean != null) {
            json = new JSONObject();
            try {
                json.put("response_code", bean.getCode());
                json.put("response_msg", bean.getMessage());
                if (bean.getCode() == 0 && bean.getData() != null) {
                    json.put("order_id", bean.getData().getOrder_id());
                    // order_id is added first, so if the encoding throws on a null payment_url the
                    // result still holds order_id but no dest_url. UTF-8 form encoding turns
                    // spaces into "+" and '&', '=', '?' into percent escapes, which keeps the
                    // value a single parameter.
                    json.put("dest_url", bean.getData().getForm_url() + "?payment_url=" + URLEncoder.encode(bean.getData().getPayment_url(), "utf-8"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }
}
