/*
 * Answer to an order request, and the shape MCOrderIdBean reuses. When an API names it as its
 * Results type, BaseApi's Gson step fills it, with code and message coming from BaseResult.
 */
package mobi.zendanix.integrate.object;

import mobi.zendanix.integrate.httputil.api.BaseResult;

/**
 * Order answer {code, message, data:{order_id, redirect_url}}.
 */
public class MgOrderBean extends BaseResult {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * Gson matches JSON keys to field names directly, so these snake_case names must match the
         * server keys. A renamed field would stay null.
         */
        private String order_id;

        private String redirect_url;

        public String getOrder_id() {
            return order_id;
        }

        public String getRedirect_url() {
            return redirect_url;
        }
    }
}
