// Stand-in for the SDK's backend: one payment order kept by the stand-in server.
package stub.server;

import java.util.Map;

public final class Order {
    public final String id, channel;
    public String account, roleId, roleName, serverId, productId, cpOrderId, totalFee, currencyCode;
    public int paywayId;
    public String payway;
    /** "created", "paid" or "failed". */
    public String status = "created";
    public String channelOrderId, purchaseData;
    /** Every field of the order request, as sent. */
    public final Map<String, String> request;

    Order(String id, String channel, Map<String, String> request) {
        this.id = id;
        this.channel = channel;
        this.request = request;
    }

    public boolean isPaid() {
        return "paid".equals(status);
    }
}
