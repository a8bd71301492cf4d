// Stand-in for the SDK's backend: orders for Google Play and the web pay channels; its pay pages take no payment.
package stub.server;

import static stub.server.StubServer.map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stub.server.StubServer.ApiError;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Error codes: 1001 no such account, 2001 bad amount, 2002 product missing, 2004 no such order,
 * 2005 purchase does not match the order, 2006 purchase not completed.
 */
final class PayRoutes {
    private final StubServer s;

    PayRoutes(StubServer s) {
        this.s = s;
    }

    void register() {
        // Google Play: get_order_id answers {order_id, product_id}; notify settles.
        s.on("payment/google/get_order_id", r -> storeOrder(r, "google"));
        s.on("payment/google/notify", this::notify);
        // Web channels: the answer points at a pay page on the same host; the page ends unpaid with the JS notify.
        s.on("mg/get_order_id", r -> {
            Order o = order(r, "mg");
            return map("order_id", o.id, "redirect_url", "https://" + r.host + "/mg/pay_page?order_id=" + o.id);
        });
        s.on("payment/mycard/get_order_id", r -> {
            Order o = order(r, "mycard");
            return map("order_id", o.id, "redirect_url", "https://" + r.host + "/payment/mycard/pay_page?order_id=" + o.id);
        });
        s.on("payment/paypal/get_order_id", this::paypalOrder);
        for (String c : new String[]{"razer", "upay"}) {
            s.on("payment/" + c + "/get_order_id", r -> {
                Order o = order(r, c);
                String base = "https://" + r.host + "/payment/" + c;
                return map("order_id", o.id, "form_url", base + "/form", "payment_url", base + "/pay_page?order_id=" + o.id);
            });
        }
        s.on("payment/razer/payment_status", r -> map("payment_status", find(r.str("order_id")).isPaid() ? 1 : 0));
        for (String p : new String[]{"mg", "payment/mycard", "payment/paypal", "payment/razer", "payment/upay"}) {
            s.on(p + "/pay_page", this::payPage);
            s.on(p + "/pay_done", this::payDone);
            s.on(p + "/form", r -> StubServer.html("Redirecting",
                    "<script>location.href=" + StubServer.GSON.toJson(r.str("payment_url")) + ";</script>"));
        }
    }

    private Order find(String id) {
        Order o = s.orders.get(id);
        if (o == null) throw new ApiError(2004, "Order does not exist");
        return o;
    }

    /** Builds and keeps an order from the request: account, role, product, amount. */
    private Order order(Req r, String channel) {
        Account a = null;
        if (r.has("login_account")) {
            a = s.account(r.str("login_account"));
            if (a == null) throw new ApiError(1001, "Account does not exist");
        }
        String fee = r.has("total_fee") ? r.str("total_fee") : r.has("amount") ? r.str("amount") : r.str("money");
        try {
            if (Double.parseDouble(fee) <= 0) throw new NumberFormatException();
        } catch (NumberFormatException e) {
            throw new ApiError(2001, "Invalid amount: " + fee);
        }
        String id = new SimpleDateFormat("yyyyMMdd").format(new Date()) + s.nextSeq();
        Order o = new Order(id, channel, new LinkedHashMap<>(r.params));
        o.account = a == null ? null : a.id;
        o.roleId = r.str("role_id");
        o.roleName = r.str("role_name");
        o.serverId = r.str("game_server_id");
        o.productId = r.str("product_id");
        o.cpOrderId = r.str("cp_order_id");
        o.totalFee = fee;
        o.currencyCode = r.str("currency_code");
        o.paywayId = r.num("payway_id", 0);
        o.payway = r.has("payway") ? r.str("payway") : channel;
        s.orders.put(id, o);
        if (a != null && !o.roleId.isEmpty()) {
            a.roles.putIfAbsent(o.serverId + "|" + o.roleId, new String[]{"S" + o.serverId, o.roleName});
        }
        return o;
    }

    private Object storeOrder(Req r, String channel) {
        if (!r.has("login_account")) throw new ApiError(1001, "Account does not exist");
        if (!r.has("product_id")) throw new ApiError(2002, "Product id missing");
        Order o = order(r, channel);
        return map("order_id", o.id, "product_id", o.productId);
    }

    /** Settles a store purchase: the order must exist, belong to the account and match the purchase. */
    private Object notify(Req r) {
        Order o = find(r.str("order_id"));
        Account a = s.account(r.str("login_account"));
        if (a != null && o.account != null && !o.account.equals(a.id)) throw new ApiError(2005, "Order belongs to another account");
        if (o.isPaid()) return null; // delivered already: the client may consume
        String data = r.decoded("purchase_data");
        if (!data.isEmpty()) {
            JsonObject p;
            try {
                p = JsonParser.parseString(data).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new ApiError(2005, "Unreadable purchase data");
            }
            String product = p.has("productId") ? p.get("productId").getAsString()
                    : p.has("productIds") && p.getAsJsonArray("productIds").size() > 0 ? p.getAsJsonArray("productIds").get(0).getAsString() : null;
            if (product != null && !product.equals(o.productId)) throw new ApiError(2005, "Purchase is for another product");
            if (p.has("purchaseState") && p.get("purchaseState").getAsInt() != 0) throw new ApiError(2006, "Purchase not completed");
            o.purchaseData = data;
        }
        o.channelOrderId = r.has("channel_order_id") ? r.str("channel_order_id") : r.str("purchase_id");
        o.status = "paid";
        return null;
    }

    private Object paypalOrder(Req r) {
        Order o = order(r, "paypal");
        String base = "https://" + r.host + "/payment/paypal";
        Map<String, Object> form = map("submit_url", base + "/pay_page?order_id=" + o.id,
                "business", "merchant@pay.example", "item_name", o.productId.isEmpty() ? "Order " + o.id : o.productId,
                "item_number", o.id, "currency_code", o.currencyCode, "amount", o.totalFee,
                "notify_url", base + "/ipn", "cancel_url", base + "/pay_done?result=cancel&order_id=" + o.id,
                "return_url", base + "/pay_done?order_id=" + o.id);
        return map("order_id", o.id, "form_url", base + "/pay_page?order_id=" + o.id, "form_param", form);
    }

    /** The page a web channel opens: no payment is taken here, the player can only leave it. */
    private Object payPage(Req r) {
        Order o = find(r.str("order_id"));
        String done = r.path.replace("pay_page", "pay_done") + "?order_id=" + enc(o.id);
        return StubServer.html("Pay " + o.totalFee + " " + o.currencyCode,
                "<p>Order " + o.id + (o.productId.isEmpty() ? "" : " for " + o.productId) + "</p>"
                        + "<p>No payment is taken here.</p><p><a id=\"cancel\" href=\"/" + done + "\">Cancel</a></p>");
    }

    /** Ends the web order unpaid and tells the SDK through its JS bridge: notify(1, code, message). */
    private Object payDone(Req r) {
        find(r.str("order_id")).status = "failed";
        return StubServer.html("Payment cancelled",
                "<script>if (window.over_seas_js_interface) { over_seas_js_interface.notify(1, 3001, 'Payment cancelled'); }</script>");
    }

    private static String enc(String v) {
        return URLEncoder.encode(v, StandardCharsets.UTF_8);
    }
}
