/*
 * Answer to a Razer wallet or Upay order request. BaseApi parses it through Gson when it is an
 * API's Results type. Missing keys leave the matching fields null, and getData() is null without a
 * data object.
 */
package mobi.zendanix.integrate.object;

import mobi.zendanix.integrate.httputil.api.BaseResult;

/**
 * Razer wallet / Upay order answer {code, message, data:{order_id, form_url, payment_url}}.
 */
public class RZOrderIdBean extends BaseResult {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * form_url and payment_url are separate keys; either can be null when the server leaves it
     * out.
     */
    public static class Data {

        private String order_id;

        private String form_url;

        private String payment_url;

        public String getOrder_id() {
            return order_id;
        }

        public String getForm_url() {
            return form_url;
        }

        public String getPayment_url() {
            return payment_url;
        }
    }
}
