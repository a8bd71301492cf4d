package mobi.zendanix.integrate.object;

/**
 * Order answer {code, message, data:{order_id, redirect_url}}.
 */
public class MgOrderBean {

    private int code;

    private String message;

    private Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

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
