package mobi.zendanix.integrate.object;

/**
 * Razer payment status answer {code, data:{payment_status}}; 1 means paid.
 */
public class RZOrderStateBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private int payment_status;

        public int getPayment_status() {
            return payment_status;
        }
    }
}
