/*
 * Answer to a PayPal order request. When an API names it as its Results type, BaseApi fills it
 * through Gson, and only code 0 reaches onSuccess. Order details sit under data, and the form
 * fields sit one level deeper under form_param.
 */
package mobi.zendanix.integrate.object;

import mobi.zendanix.integrate.httputil.api.BaseResult;

/**
 * PayPal order answer {code, message, data:{order_id, form_url, form_param:{…}}}.
 */
public class PPOrderIdBean extends BaseResult {

    /**
     * Null when the answer carries no data object, which is possible even on code 0, so read it
     * with a null check.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String order_id;

        private String form_url;

        /**
         * Nested object, null when the answer has no form_param key. form_url above and submit_url
         * inside this object are separate keys with separate fields.
         */
        private FormParam form_param;

        public String getOrder_id() {
            return order_id;
        }

        public String getForm_url() {
            return form_url;
        }

        public FormParam getForm_param() {
            return form_param;
        }
    }

    /**
     * The fields mirror the server's form_param keys one to one, so they keep the server's
     * snake_case spelling. amount is kept as a String, so the value passes on exactly as the
     * server wrote it.
     */
    public static class FormParam {

        private String submit_url;

        private String business;

        private String item_name;

        private String item_number;

        private String currency_code;

        private String amount;

        private String notify_url;

        private String cancel_url;

        private String return_url;

        public String getSubmit_url() {
            return submit_url;
        }

        public String getBusiness() {
            return business;
        }

        public String getItem_name() {
            return item_name;
        }

        public String getItem_number() {
            return item_number;
        }

        public String getCurrency_code() {
            return currency_code;
        }

        public String getAmount() {
            return amount;
        }

        public String getNotify_url() {
            return notify_url;
        }

        public String getCancel_url() {
            return cancel_url;
        }

        public String getReturn_url() {
            return return_url;
        }
    }
}
