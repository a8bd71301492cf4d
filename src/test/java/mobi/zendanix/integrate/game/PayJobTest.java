/*
 * Drives the SDK's pay flow the way a game would, under Robolectric. A test logs in, usually with
 * a saved role, and calls pay through openPay. It waits for the PaymentDialog list to lay out and
 * picks a row with confirm. It then answers either through the WebPayDialog's JavaScript bridge or
 * by handing a purchase straight to the billing client's listener. Results are checked three ways:
 * the listener calls gathered in told, the orders and requests SERVER recorded, and tagged log
 * lines. Tests that pay twice call awaitPayGuard in between, because the SDK's pay guards run on
 * the wall clock and carry over from one pay to the next.
 */
package mobi.zendanix.integrate.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.googlepay.GooglePay;
import mobi.zendanix.integrate.game.method.GameMethod;
import mobi.zendanix.integrate.pay.interfaces.WebJSObject;
import mobi.zendanix.integrate.view.PaymentWebView;
import smwl.dialog.PayAgeDialog;
import smwl.payment.PaymentDialog;
import smwl.payment.WebPayDialog;
import stub.server.Order;
import stub.server.Req;

/** Pay: saveRoleInfo + pay → PaymentDialog → Google Play (billing stand-in) or a web channel → payment listener. */
public class PayJobTest extends SdkJobTest {
    /**
     * Wall-clock time of the latest openPay call, which awaitPayGuard measures its 3 s window
     * from. A pay made directly through GameMethod.pay, as the repeat in the first test, leaves it
     * unchanged.
     */
    private long lastPayCall;

    /**
     * SERVER is a class rule shared by every test here, so this restores the channel list and age
     * switch that several tests change. Without it, the next test would see a narrowed psw_ord or
     * a PayAgeDialog it does not expect.
     */
    @After
    public void serverDefaults() {
        SERVER.init.put("psw_ord", Arrays.asList("k1", "k123"));
        SERVER.channelConfig.put("pay_age_switch", 0);
    }

    @Test
    public void payListsInitChannelsAndRefusesARepeatSoonAfterSuccess() {
        // No "k29": the Funtap ids (9 to 13) it lists have no pay channel in the SDK.
        SERVER.init.put("psw_ord", Arrays.asList("k6", "k1", "k11", "k123"));
        loginWithRole();
        PaymentDialog picker = openPay("cp-list-1", "gems_60");
        assertEquals(Arrays.asList("sm_ic_pay_paypal", "sm_ic_pay_google", "sm_ic_pay_razer", "sm_ic_pay_momo2"), channels(picker));

        awaitPayGuard(); // so that only SdkManager's 1.5 s after a success can refuse the repeat below
        confirm(picker, 0);
        WebPayDialog page = awaitDialog(WebPayDialog.class);
        SERVER.completeOrder(order("cp-list-1").id); // the provider took the payment
        // The order is completed on SERVER before the bridge call, as in every web test here.
        // notify(0, 0, "") is the success report the page sends.
        jsBridge(page).notify(0, 0, "");
        awaitTold("onDeliver");

        // Called directly rather than through openPay, because no dialog may open. lastPayCall
        // keeps the first pay's time.
        GameMethod.getInstance().pay(activity, payInfo("cp-list-2", "gems_60"));
        // 100 ms of looper time lets the refusal toast post. The assertNull below then proves no
        // PaymentDialog was shown for the repeat.
        idleFor(100);
        assertEquals(activity.getString(com.zendanix.overseas.sdk.R.string.overuse), ShadowToast.getTextOfLatestToast());
        assertNull(shownDialog());
    }

    @Test
    public void googlePlayEndsUnpaidAndDeliversAPurchasePlayReports() throws Exception {
        loginWithRole();
        // With serverDefaults' psw_ord, row 0 here is the Google Play row. The SDK asks
        // payment/google/get_order_id, the billing client answers unpaid, and the flow ends in
        // onPayCancel.
        confirm(openPay("cp-g-1", "gems_60"), 0);
        awaitTold("onPayCancel");
        Req orderRequest = last("payment/google/get_order_id");
        assertEquals("gems_60", orderRequest.params.get("product_id"));
        assertEquals("cp-g-1", orderRequest.params.get("cp_order_id"));
        Order order = order("cp-g-1");
        assertFalse(order.isPaid());
        // A cancel by the player is no error: no pay error dialog.
        assertNull(shownDialog());
        // A prefix check rules out onPayFailed with any code or message.
        assertFalse(told.stream().anyMatch(s -> s.startsWith("onPayFailed")));

        // Play reports a bought purchase of the order (the stand-in never does): verified, consumed, delivered.
        String purchase = new JSONObject().put("orderId", "GPA.1").put("productId", "gems_60").put("purchaseState", 0)
                .put("purchaseToken", "token-g-1").put("obfuscatedProfileId", order.id).toString();
        playListener().onPurchasesUpdated(billingResult(BillingClient.BillingResponseCode.OK), Arrays.asList(new Purchase(purchase, "")));
        awaitTold("onDeliver");
        assertTrue(told.contains("onPaySuccess"));
        assertTrue(order.isPaid());
        assertEquals(order.id, last("payment/google/notify").params.get("order_id"));
        // SERVER must hold the exact JSON string built above, so the SDK passes the purchase data
        // on as it got it.
        assertEquals(purchase, order.purchaseData);
        // Consumption is checked only through the SDK's own log line with the purchase token.
        assertTrue(ShadowLog.getLogsForTag("ZendaNixSdk").stream().anyMatch(l -> l.msg.contains("consumeGoods() token = token-g-1")));
    }

    @Test
    public void webChannelsOpenTheOrderPageAndTakeItsJsResult() throws Exception {
        // Three web channels in this order become rows 0, 1 and 2, which the three pays below pick
        // in turn.
        SERVER.init.put("psw_ord", Arrays.asList("k6", "k123", "k11"));
        loginWithRole();

        // PayPal: the page gets the order's form fields from the bridge, then reports paid.
        confirm(openPay("cp-w-1", "gems_60"), 0);
        WebPayDialog page = awaitDialog(WebPayDialog.class);
        Order paypal = order("cp-w-1");
        // The page loaded must carry the SDK's order id, not the game's cp order id.
        assertTrue(loadedUrl(page).startsWith("https://pay.sdkvendor.example/payment/paypal/pay_page?order_id=" + paypal.id));
        // getPPData is the bridge call the page makes for its form fields. item_number is the SDK
        // order id, and amount "0.99" comes from payInfo's totalFee of 0.99f.
        JSONObject form = new JSONObject(jsBridge(page).getPPData());
        assertEquals(paypal.id, form.getString("item_number"));
        assertEquals("0.99", form.getString("amount"));
        SERVER.completeOrder(paypal.id); // the provider took the payment
        jsBridge(page).notify(0, 0, "");
        awaitTold("onDeliver");
        assertTrue(told.contains("onPaySuccess"));

        // Momo through mg/get_order_id: the page reports a failure.
        awaitPayGuard();
        // Row 1 goes through mg/get_order_id, and the order is recorded with payway "momo". A
        // different product, gems_300, is used here.
        confirm(openPay("cp-w-2", "gems_300"), 1);
        page = awaitDialog(WebPayDialog.class);
        Order momo = order("cp-w-2");
        assertEquals("momo", momo.payway);
        assertTrue(loadedUrl(page).startsWith("https://pay.sdkvendor.example/mg/pay_page?order_id=" + momo.id));
        // A failure report with status 1. The listener gets "onPayFailed", the code and the
        // message joined by spaces, which the prefix on the next line matches.
        jsBridge(page).notify(1, 3001, "Payment cancelled");
        awaitTold("onPayFailed 3001 Payment cancelled");

        // Razer: leaving the page asks payment/razer/payment_status; the order was paid meanwhile.
        awaitPayGuard();
        // Marks told's size so the check at the end looks only at what this third pay adds.
        int before = told.size();
        confirm(openPay("cp-w-3", "gems_60"), 2);
        page = awaitDialog(WebPayDialog.class);
        Order razer = order("cp-w-3");
        // This page wraps the channel's pay page as a URL-encoded payment_url parameter, so the
        // expected link is encoded with UTF-8 the same way.
        assertTrue(loadedUrl(page).contains("payment_url=" + java.net.URLEncoder.encode(
                "https://pay.sdkvendor.example/payment/razer/pay_page?order_id=" + razer.id, "UTF-8")));
        SERVER.completeOrder(razer.id);
        // Leaving the page makes the SDK ask payment/razer/payment_status for this order. Because
        // the order was completed first, the answer leads to onPaySuccess and then onDeliver.
        page.onBackPressed();
        // Waits for any new told line rather than a prefix, because the next two lines are checked
        // exactly, in order.
        await(() -> told.size() > before);
        assertEquals(razer.id, last("payment/razer/payment_status").params.get("order_id"));
        assertEquals(Arrays.asList("onPaySuccess", "onDeliver"), told.subList(before, before + 2));
    }

    @Test
    public void paySuccessReportsTheRoleLevelWhenTheServerIdIsNoNumber() throws Exception {
        SERVER.init.put("psw_ord", Arrays.asList("k6"));
        loginWithRole();
        confirm(openPay("cp-s-1", "gems_60"), 0);
        WebPayDialog page = awaitDialog(WebPayDialog.class);
        // the role moves on while the order page is open: its server id is no number
        RoleInfo role = new RoleInfo();
        role.setRoleId("r1");
        role.setRoleName("Hero");
        role.setAreaId("s7");
        role.setLevel("11");
        role.setVip("1");
        // Saved after the page opened, so at pay success the newest role has area id "s7" and
        // level 11, in place of loginWithRole's "7" and 10.
        GameMethod.getInstance().saveRoleInfo(activity, role);
        SERVER.completeOrder(order("cp-s-1").id);
        jsBridge(page).notify(0, 0, "");
        awaitTold("onPaySuccess");
        // The success report logged under SmTjSdk must carry level=11, even though the area id
        // "s7" does not parse as a number.
        assertTrue(ShadowLog.getLogsForTag("SmTjSdk").stream().anyMatch(l -> l.msg.startsWith("payment ") && l.msg.contains(" level=11")));
    }

    @Test
    public void closingThePaymentDialogCancelsOnce() {
        loginWithRole();
        PaymentDialog picker = openPay("cp-c-1", "gems_60");
        // Closes the picker before any row is confirmed, so no order may be made.
        click(picker, "close_btn");
        awaitTold("onPayCancel");
        // 500 ms more of looper time gives a second cancel the chance to post before the count
        // must be exactly one.
        idleFor(500);
        assertEquals(1, told.stream().filter("onPayCancel"::equals).count());
        assertTrue(SERVER.orders.values().stream().noneMatch(o -> "cp-c-1".equals(o.cpOrderId)));
    }

    @Test
    public void payAgeIsAskedOnceWhenInitSwitchesItOn() {
        SERVER.channelConfig.put("pay_age_switch", 1);
        loginWithRole();
        confirm(openPay("cp-a-1", "gems_60"), 0);
        PayAgeDialog age = awaitDialog(PayAgeDialog.class);
        // The age question comes before the order: while the dialog shows, no order for cp-a-1
        // exists.
        assertTrue(SERVER.orders.values().stream().noneMatch(o -> "cp-a-1".equals(o.cpOrderId)));
        click(age, "cb_age_3");
        click(age, "btn_confirm");
        awaitTold("onPayCancel"); // the order was made, then the billing stand-in answered unpaid
        // The choice cb_age_3 is what gets uploaded as "18+".
        assertEquals("18+", last("muser/save_pay_age_flag").params.get("pay_age_flag"));
        // Called only for its AssertionError, which proves the order now exists.
        order("cp-a-1");

        // Counts flag uploads so far. The second pay must add none, must not show the dialog
        // again, and must end in a second onPayCancel.
        int saved = SERVER.requests("muser/save_pay_age_flag").size();
        awaitPayGuard();
        confirm(openPay("cp-a-2", "gems_60"), 0);
        await(() -> told.stream().filter("onPayCancel"::equals).count() == 2);
        order("cp-a-2");
        assertEquals(saved, SERVER.requests("muser/save_pay_age_flag").size());
    }

    @Test
    public void payAgeIsAskedOnTheScreenThatPays() {
        SERVER.channelConfig.put("pay_age_switch", 1);
        // Clears the age flag on every account SERVER holds.
        SERVER.accounts.values().forEach(a -> a.payAgeFlag = null); // a player who has not told their age yet
        loginWithRole();
        confirm(openPay("cp-a-3", "gems_60"), 0);
        click(awaitDialog(PayAgeDialog.class), "iv_close"); // closed without choosing
        // The first Activity is destroyed and a new one is built and passed to onResume, so the
        // SDK's current screen is the new one.
        controller.pause().stop().destroy(); // the game moves on to another screen
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        GameMethod.getInstance().onResume(activity);

        awaitPayGuard();
        confirm(openPay("cp-a-4", "gems_60"), 0);
        PayAgeDialog age = awaitDialog(PayAgeDialog.class);
        // The age dialog must belong to the Activity handed to onResume, not to the destroyed one.
        assertSame(activity, age.getOwnerActivity());
        click(age, "cb_age_3");
        click(age, "btn_confirm");
        // Choosing an age and confirming lets the pay go on to create the cp-a-4 order.
        await(() -> SERVER.orders.values().stream().anyMatch(o -> "cp-a-4".equals(o.cpOrderId)));
    }

    @Test
    public void aPaymentBeforeAnyRoleIsSavedReachesTheGame() {
        SERVER.init.put("psw_ord", Arrays.asList("k6"));
        loginAsGuest(); // the game pays before it ever calls saveRoleInfo
        confirm(openPay("cp-n-1", "gems_60"), 0);
        WebPayDialog page = awaitDialog(WebPayDialog.class);
        SERVER.completeOrder(order("cp-n-1").id); // the provider took the payment
        jsBridge(page).notify(0, 0, "");
        awaitTold("onDeliver");
        assertTrue(told.contains("onPaySuccess"));
    }

    @Test
    public void aPayPageLinkNoAppOpensAfterAWalletLinkOpensNoStorePage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentWebView web = new PaymentWebView(host);
        // With checkActivities on, startActivity throws when no installed activity resolves the
        // intent. Only the store intent registered below resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // only apps installed here open
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.store.example";
        store.activityInfo.name = "com.store.example.Details";
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.wallet.example")), store);

        // the wallet is not installed: its store page opens
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "intent://pay?order=1#Intent;scheme=walletpay;package=com.wallet.example;end");
        // later a bank link no app here takes: no store page, above all not the wallet's
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "bankpay://pay?order=2");
        // Counts started intents with the market scheme. Only the first link may open a store
        // page; the bank link must open none.
        int storePages = 0;
        // Drains every intent the host started, in order, until none are left.
        for (Intent started; (started = shadowOf(host).getNextStartedActivity()) != null; ) {
            if ("market".equals(started.getScheme())) {
                storePages++;
            }
        }
        assertEquals(1, storePages);
    }

    // ---- the game's part and look-ups ----

    private void loginWithRole() {
        // The role used by most tests: area "7" matches payInfo's game server id 7, and level 10
        // is what the role-change test raises.
        loginAsGuest();
        RoleInfo role = new RoleInfo();
        role.setRoleId("r1");
        role.setRoleName("Hero");
        role.setAreaId("7");
        role.setLevel("10");
        role.setVip("1");
        GameMethod.getInstance().saveRoleInfo(activity, role);
    }

    /**
     * Every pay is 0.99 in USD. channelOrderId carries the product id, which get_order_id sends on
     * as product_id.
     */
    private static PayInfo payInfo(String cpOrderId, String product) {
        PayInfo pay = new PayInfo();
        pay.setCpOrderId(cpOrderId);
        pay.setTotalFee(0.99f);
        pay.setCurrency(1);
        pay.setCurrencyCode("USD");
        pay.setGameServerId(7);
        pay.setServerFlag("s7");
        pay.setChannelOrderId(product);
        return pay;
    }

    /** pay → the payment dialog, its list laid out. */
    private PaymentDialog openPay(String cpOrderId, String product) {
        GameMethod.getInstance().pay(activity, payInfo(cpOrderId, product));
        // Taken right after pay returns, for awaitPayGuard's 3 s window.
        lastPayCall = System.currentTimeMillis();
        PaymentDialog picker = awaitDialog(PaymentDialog.class);
        RecyclerView list = view(picker, "payment_options");
        // Waits until the RecyclerView has a child for every adapter item, so confirm and channels
        // can index rows by position.
        await(() -> list.getChildCount() == list.getAdapter().getItemCount());
        return picker;
    }

    /** The channels listed, as the icons shown. */
    private List<String> channels(PaymentDialog picker) {
        RecyclerView list = view(picker, "payment_options");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView icon = list.getChildAt(i).findViewById(com.zendanix.overseas.sdk.R.id.icon);
            // Reads the resource entry name the icon drawable was created from, which makes the
            // channel list comparable as names.
            out.add(activity.getResources().getResourceEntryName(shadowOf(icon.getDrawable()).getCreatedFromResId()));
        }
        return out;
    }

    private static void confirm(PaymentDialog picker, int row) {
        RecyclerView list = view(picker, "payment_options");
        // Selects the row's radio button first; btn_confirm acts on that selection.
        list.getChildAt(row).findViewById(com.zendanix.overseas.sdk.R.id.radio).performClick();
        click(picker, "btn_confirm");
    }

    private static WebJSObject jsBridge(WebPayDialog page) {
        WebView web = view(page, "web_pay");
        // Fetched by the name the SDK registers the bridge under on the web_pay WebView.
        return (WebJSObject) shadowOf(web).getJavascriptInterface("over_seas_js_interface");
    }

    private static String loadedUrl(WebPayDialog page) {
        WebView web = view(page, "web_pay");
        return shadowOf(web).getLastLoadedUrl();
    }

    private static Order order(String cpOrderId) {
        // Takes the first order with that cp order id and fails the test when none exists.
        return SERVER.orders.values().stream().filter(o -> cpOrderId.equals(o.cpOrderId)).findFirst()
                .orElseThrow(() -> new AssertionError("no order for " + cpOrderId));
    }

    private static Req last(String path) {
        List<Req> all = SERVER.requests(path);
        assertFalse(path + " not asked", all.isEmpty());
        // The latest request to that path, failing the test if the path was never asked.
        return all.get(all.size() - 1);
    }

    /** The PurchasesUpdatedListener the SDK gave its billing client. */
    private PurchasesUpdatedListener playListener() throws Exception {
        // Reaches the GooglePay singleton's billingClient field and then BillingClient's
        // purchasesUpdatedListener field; both are read by reflection.
        Field client = GooglePay.class.getDeclaredField("billingClient");
        client.setAccessible(true);
        Field listener = BillingClient.class.getDeclaredField("purchasesUpdatedListener");
        listener.setAccessible(true);
        return (PurchasesUpdatedListener) listener.get(client.get(GooglePay.getInstance(activity)));
    }

    private static BillingResult billingResult(int code) throws Exception {
        // BillingResult's (int, String) constructor is not public, so it is opened by reflection.
        Constructor<BillingResult> c = BillingResult.class.getDeclaredConstructor(int.class, String.class);
        c.setAccessible(true);
        return c.newInstance(code, "");
    }

    /** SdkPay takes one pay in 3 s, SdkManager none in the 1.5 s after a success: both on the wall clock. */
    private void awaitPayGuard() {
        // Both times are fixed at the call. The 3100 ms and 1600 ms limits leave 100 ms over the 3
        // s and 1.5 s guards.
        long lastPay = lastPayCall, now = System.currentTimeMillis();
        await(() -> System.currentTimeMillis() - lastPay > 3100 && System.currentTimeMillis() - now > 1600);
    }

    private static void idleFor(long millis) {
        // Advances only Robolectric's looper clock, not the wall clock, so it never shortens the
        // pay guards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
