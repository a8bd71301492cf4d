/*
 * Supplies a BasePayChannel with its order-id endpoint and pay way id 3. It maps the server's JSON
 * reply into a JSONObject with response_code and response_msg, and adds order_id and dest_url only
 * on success.
 */
package app.googlepay;

import com.google.gson.Gson;

import mobi.zendanix.integrate.object.MCOrderIdBean;

import org.json.JSONObject;

public class MyCardOrderIdApi extends BasePayChannel {
    @Override
    protected String getRequestUrl() {
        return "https://pay.vendor.example/payment/mycard/get_order_id";
    }

    @Override
    protected int getPayWayId() {
        return 3;
    }

    @Override
    protected JSONObject parseResponse(String responseResult) {
        // A null reply, or a reply that Gson maps to null, gives a null result.
        if (responseResult == null) {
            return null;
        }
        Gson gson = new Gson();
        MCOrderIdBean bean = gson.fromJson(responseResult, MCOrderIdBean.class);
        JSONObject result = null;
        if (bean != null) {
            result = new JSONObject();
            try {
                result.put("response_code", bean.getCode());
                result.put("response_msg", bean.getMessage());
                // Only code 0 with data present adds order_id and dest_url, so callers must check
                // response_code first.
                if (bean.getCode() == 0 && bean.getData() != null) {
                    result.put("order_id", bean.getData().getOrder_id());
                    result.put("dest_url", bean.getData().getRedirect_url());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
