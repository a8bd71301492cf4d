/*
 * Drives the SDK's web features under Robolectric: invoke codes 101, 102, 107 and 108,
 * WebPageActivity with its GameWebView and JavaScript bridge objects, the customer-service page,
 * the file chooser and NetCheckActivity. Robolectric only records started intents, so tests build
 * each screen themselves with launch and then read the URL last loaded into its GameWebView.
 * Accounts, sessions and reports come from the shared SERVER, whose records outlive a test, so
 * helpers take the last matching session and skip earlier net-check reports. A changed server
 * setting is put back in a finally block.
 */
package mobi.zendanix.integrate.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mobi.zendanix.integrate.account.ui.NetCheckActivity;
import mobi.zendanix.integrate.common.ui.WebPageActivity;
import mobi.zendanix.integrate.game.method.GameMethod;
import mobi.zendanix.integrate.view.GameWebView;
import smwl.dialog3.GetBackPasswordDialog;
import smwl.dialog3.NewLoginDialog;
import smwl.pushui.PushDialog;

public class WebJobTest extends SdkJobTest {

    /** Starts the screen the intent names, as the system would. */
    private static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // Fails before building anything if the intent names another screen; setup takes the
        // activity through create, start and resume, so its views exist.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static GameWebView webViewOf(Activity page) {
        return CenterJobTest.find(page.getWindow().getDecorView(), GameWebView.class);
    }

    private static String loaded(Activity page) {
        // The shadow only records the last URL passed to the web view; no page is fetched and no
        // script runs.
        return shadowOf(webViewOf(page)).getLastLoadedUrl();
    }

    private String sessionOf(String account) {
        // One account can own several sessions across tests; reduce((a, b) -> b) keeps the last
        // one in the values' order, and get() throws if the account has none.
        return SERVER.sessions.values().stream().filter(s -> s.accountId.equals(account)).reduce((a, b) -> b).get().key;
    }

    @Test
    public void invoke101OpensTheBrowserWithTheAccount() {
        String id = loginAsGuest();
        // Code 101 is expected to start an outside browser, whose intent is read from the
        // application; its query must carry login_account, session_id and game_id 401.
        GameMethod.getInstance().invoke(101, "https://game.example/event/index.html");
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        Uri url = browser.getData();
        assertEquals("game.example", url.getHost());
        assertEquals("/event/index.html", url.getPath());
        assertEquals(id, url.getQueryParameter("login_account"));
        assertEquals(sessionOf(id), url.getQueryParameter("session_id"));
        assertEquals("401", url.getQueryParameter("game_id"));
    }

    @Test
    public void invoke102OpensTheWebPageOverHttps() {
        String id = loginAsGuest();
        // The address is given as http, yet the loaded page must use https, and the title bar must
        // be hidden.
        GameMethod.getInstance().invoke(102, "http://game.example/news/index.html");
        Activity page = launch(WebPageActivity.class, awaitStarted(activity));
        Uri url = Uri.parse(loaded(page));
        assertEquals("https", url.getScheme());
        assertEquals("/news/index.html", url.getPath());
        assertEquals(id, url.getQueryParameter("login_account"));
        assertEquals(View.GONE, page.findViewById(idOf("lay_title_base")).getVisibility());
    }

    @Test
    public void webPageJsBridgeCallsReachTheirHandlers() throws Exception {
        // The listener is set before login so that the later forum_share call reaches told as
        // "onAction forum_share {\"topic\":1}".
        GameMethod.getInstance().setGameActionListener((action, value) -> told.add("onAction " + action + " " + value));
        String id = loginAsGuest();
        GameMethod.getInstance().invoke(102, "https://game.example/center/index.html");
        Activity page = launch(WebPageActivity.class, awaitStarted(activity));
        // Robolectric's WebView runs no JS: call the bridge objects as the page's script would
        GameWebView web = webViewOf(page);
        // The shadow returns the object registered under each name with addJavascriptInterface, so
        // a name that was not registered gives null and the cast passes it on.
        GameWebView.SdkJsInterface sdk = (GameWebView.SdkJsInterface) shadowOf(web).getJavascriptInterface("sample_sdk_bridge");
        GameWebView.NewWebJSObject js = (GameWebView.NewWebJSObject) shadowOf(web).getJavascriptInterface("over_seas_js_interface");

        JSONObject user = new JSONObject(sdk.getUserInfo());
        assertEquals(id, user.getString("login_account"));
        assertEquals(sessionOf(id), user.getString("session_id"));
        assertEquals(401, new JSONObject(sdk.getSDKInfo()).getInt("game_id"));
        sdk.copyCode("LEAD-42");
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("LEAD-42", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(js.isLandscape());

        js.openWebPage("https://game.example/rules/index.html");
        Intent rules = awaitStarted(page);
        assertEquals(WebPageActivity.class.getName(), rules.getComponent().getClassName());
        // The opened address keeps the given page and gains a query, so only its start is
        // compared.
        assertTrue(rules.getStringExtra("url").startsWith("https://game.example/rules/index.html?"));
        // Code 107 through the bridge must show a PushDialog; it is dismissed so the next bridge
        // calls run against the page.
        js.invoke(107, "");
        awaitDialog(PushDialog.class).dismiss();
        js.forumShare("{\"topic\":1}");
        awaitTold("onAction forum_share {\"topic\":1}");
        js.faultDetection();
        assertEquals(NetCheckActivity.class.getName(), awaitStarted(page).getComponent().getClassName());
        js.close();
        // close may finish the page only later, so the test waits instead of checking at once.
        await(page::isFinishing);
    }

    @Test
    public void rulesPageForgotPasswordLinkOpensTheForgotPasswordScreen() {
        startGameAndInit();
        WebPageActivity.start(activity, 3, "https://game.example/rules/index.html");
        Activity page = launch(WebPageActivity.class, awaitStarted(activity));
        ((GameWebView.NewWebJSObject) shadowOf(webViewOf(page)).getJavascriptInterface("over_seas_js_interface")).openForgetPwd();
        awaitDialog(GetBackPasswordDialog.class);
        await(page::isFinishing);
    }

    @Test
    public void customerServiceOpensTheCrmPageFromTheChooserAnd108() {
        startGameAndInit();
        String played = SERVER.createMgAccount("crmplayer", "secret3").id;
        synchronized (SERVER) {
            // Writes under the server's lock because other threads also use SERVER; the entry
            // makes this device look as if it last played with the new account.
            SERVER.deviceLastAccount.put(Conf.deviceCode, played); // this device played before
        }
        GameMethod.getInstance().login(activity);
        NewLoginDialog chooser = awaitDialog(NewLoginDialog.class);
        click(chooser, "iv_service"); // not logged in: the CRM page finds the account by device
        Intent crm = awaitStarted(activity);
        // The customer-service page is started with type 4, while the FAQ test below expects type
        // 3.
        assertEquals(4, crm.getIntExtra("type", 0));
        Activity page = launch(WebPageActivity.class, crm);
        // The account lookup finishes later, so the test waits for the URL; requiring "&" right
        // after the id keeps a longer id with the same prefix from matching.
        await(() -> loaded(page).startsWith("https://cdn.support-host.example/im/wap.html#/dialogue?login_account=" + played + "&"));

        click(chooser, "ll_guest");
        // awaitTold returns the whole told entry, and cutting off the prefix leaves the new guest
        // account id.
        String id = awaitTold("onLoginSuccess ").substring("onLoginSuccess ".length());
        GameMethod.getInstance().invoke(108, null);
        Activity service = launch(WebPageActivity.class, awaitStarted(activity));
        assertTrue(loaded(service).startsWith("https://cdn.support-host.example/im/wap.html#/dialogue?login_account=" + id + "&"));
    }

    @Test
    public void customerServicePageGetsAnAccountWithAPlusWhole() {
        startGameAndInit();
        // A "+" in a query reads as a space when decoded, so this account only comes back whole if
        // the page address encodes it as %2B.
        String account = "first+last@mail.example";
        synchronized (SERVER) {
            SERVER.deviceLastAccount.put(Conf.deviceCode, account); // this device played with an e-mail account
        }
        WebPageActivity.startCrm(activity);
        Activity page = launch(WebPageActivity.class, awaitStarted(activity));
        // Waits only until the server's answer is loaded; the exact account is compared after
        // decoding, below.
        await(() -> loaded(page).contains("login_account=first")); // the server's answer
        assertEquals(account, crmAccount(loaded(page)));

        // The second page is checked without waiting, so its address must already hold the account
        // when the screen is launched.
        WebPageActivity.startCrm(activity); // again: the account saved from that answer
        assertEquals(account, crmAccount(loaded(launch(WebPageActivity.class, awaitStarted(activity)))));
    }

    /** The login_account of the CRM page's address, whose query sits in the fragment. */
    private static String crmAccount(String url) {
        // The query sits after "#", out of reach of getQueryParameter on the whole URL, so the
        // still-encoded fragment is parsed again and decoded once.
        return Uri.parse(Uri.parse(url).getEncodedFragment()).getQueryParameter("login_account");
    }

    @Test
    public void fileChooserWithSeveralFilesPickedStillAnswersThePage() {
        startGameAndInit();
        WebPageActivity.start(activity, 3, "https://game.example/feedback/index.html");
        Activity page = launch(WebPageActivity.class, awaitStarted(activity));
        GameWebView web = webViewOf(page);
        List<Uri[]> answers = new ArrayList<>();
        ValueCallback<Uri[]> fileInput = answers::add;
        // Opens the chooser as the page's input would, with null params; every value the SDK hands
        // back is added to answers.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, fileInput, null);
        Intent picked = new Intent(); // a multi-select result: the files in the clip data, no single data uri
        ClipData files = ClipData.newRawUri("", Uri.parse("content://media/external/images/1"));
        files.addItem(new ClipData.Item(Uri.parse("content://media/external/images/2")));
        picked.setClipData(files);
        web.onActivityResult(91002, Activity.RESULT_OK, picked);
        // A result with two clip items and no data URI must still produce exactly one answer, here
        // null, so the page's callback is not left waiting.
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    @Test
    public void customerServiceOpensTheFaqWhenInitSaysSo() {
        // Changes the shared server's init config for this test; finally sets it back to 1, under
        // which code 108 opens the customer-service page as the test above expects.
        SERVER.channelConfig.put("show_faq_type", 2);
        try {
            String id = loginAsGuest();
            GameMethod.getInstance().invoke(108, null);
            Intent faq = awaitStarted(activity);
            assertEquals(3, faq.getIntExtra("type", 0));
            Uri url = Uri.parse(loaded(launch(WebPageActivity.class, faq)));
            assertEquals("/faq/index.html", url.getPath());
            assertEquals(id, url.getQueryParameter("login_account"));
        } finally {
            SERVER.channelConfig.put("show_faq_type", 1);
        }
    }

    @Test
    public void netCheckListsItsChecksAndReportsThem() {
        String id = loginAsGuest();
        // Counts the reports already on the server so the checks below see only the ones this
        // screen sends.
        int reports = netCheckReports(0).size();
        Activity check = Robolectric.buildActivity(NetCheckActivity.class).setup().get();
        // Opening the screen sends the first report and asks for Detect/config; the test waits for
        // both before reading.
        await(() -> netCheckReports(reports).size() == 1 && SERVER.requests("Detect/config").size() > 0);
        Map<String, String> first = netCheckReports(reports).get(0);
        assertEquals("1", first.get("position"));
        assertEquals(id, first.get("login_account"));
        assertTrue(((TextView) check.findViewById(idOf("apk_info_tv"))).getText().toString().contains(id));

        check.findViewById(idOf("btn_check_net")).performClick();
        // The consent dialog must be accepted before the second check runs and sends its report.
        AlertDialog consent = (AlertDialog) shownDialog(); // asks once before reading the device
        consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> netCheckReports(reports).size() == 2);
        Map<String, String> second = netCheckReports(reports).get(1);
        assertEquals("2", second.get("position"));
        // The second report's result must name each of the three pinged hosts.
        for (String host : new String[]{"google.com", "api.sdkhost.example", "game.example"}) {
            assertTrue(second.get("result").contains("ping " + host + " ..."));
        }
        await(() -> ((TextView) check.findViewById(idOf("net_info_tv"))).getText().toString().contains("ping game.example ..."));
    }

    /** The net-check reports the server got after the first skip ones (read under the server's lock). */
    private static List<Map<String, String>> netCheckReports(int skip) {
        synchronized (SERVER) {
            // Copies the sublist while holding the lock, because a subList view would track later
            // additions and fail if read while the server appends.
            return new ArrayList<>(SERVER.netCheckReports.subList(skip, SERVER.netCheckReports.size()));
        }
    }

    private int idOf(String name) {
        // Finds a view id by resource name in the activity's package; an unknown name gives 0.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
