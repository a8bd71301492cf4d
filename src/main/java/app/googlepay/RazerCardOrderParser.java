/*
 * Configures the razer card channel: pay-way id 8, the shared mg order endpoint with "payway" set
 * to "razer_card", and parsing of the MgOrderBean reply into flat JSON keyed by response_code,
 * response_msg, order_id and dest_url.
 */
package app.googlepay;

import com.google.gson.Gson;

import mobi.zendanix.integrate.object.MgOrderBean;

import org.json.JSONException;
import org.json.JSONObject;

public class RazerCardOrderParser extends BasePayChannel {
    @Override
    protected void addExtraParams(JSONObject json) throws JSONException {
        json.put("payway", "razer_card");
    }

    @Override
    protected int getPayWayId() {
        return 8;
    }

    @Override
    protected String getRequestUrl() {
        return "https://pay.sdkvendor.example/mg/get_order_id";
    }

    @Override
    protected JSONObject parseResponse(String str) {
        if (str == null) {
            return null;
        }
        // Worked example: {"code":0,"message":"ok","data":{"order_id":"A1","redirect_url":"r"}}
        // becomes {"response_code":0,"response_msg":"ok","order_id":"A1","dest_url":"r"}.
        MgOrderBean mgOrderBean = new Gson().fromJson(str, MgOrderBean.class);
        JSONObject json = null;
        if (mgOrderBean != null) {
            json = new JSONObject();
            try {
                json.put("response_code", mgOrderBean.getCode());
                json.put("response_msg", mgOrderBean.getMessage());
                if (mgOrderBean.getCode() == 0 && mgOrderBean.getData() != null) {
                    json.put("order_id", mgOrderBean.getData().getOrder_id());
                    json.put("dest_url", mgOrderBean.getData().getRedirect_url());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }
}
