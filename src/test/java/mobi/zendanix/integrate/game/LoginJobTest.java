/*
 * Tests login(activity) after init: the NewLoginDialog chooser and each way in from it (guest,
 * account and password, emailed code, lead code, third-party buttons, a Twitter callback code),
 * auto login after a restart, cancel, the chooser's EventBus registration, a recreated screen, the
 * layout of the login-type grid, and logout. SERVER lasts for the whole class, so sent() counts
 * only the requests made since this test's instance was built. openChooser keeps chooser openings
 * more than 200 ms apart so that none is dropped as a double tap. restartGame resets singletons
 * but keeps preferences, so a saved login is used again.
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
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.webkit.WebView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.model.LoginRequest;
import app.session.PrefsStore;
import app.store.UserInfoManager;
import jp.co.yahoo.yconnect.core.util.YConnectLogger;
import mobi.zendanix.integrate.common.ui.WebPageActivity;
import mobi.zendanix.integrate.game.method.GameMethod;
import mobi.zendanix.integrate.game.sdk.ChannelSdk;
import mobi.zendanix.integrate.login.view.OtherLoginTypeLayout;
import mobi.zendanix.integrate.login.client.yahoo.YConnectImplicitActivity;
import smwl.dialog3.AccountLoginDialog;
import smwl.dialog3.EmailLoginDialog;
import smwl.dialog3.LeadCodeLoginDialog;
import smwl.dialog3.NewLoginDialog;
import smwl.event.LoginEvent;
import smwl.event.NameValue;
import stub.server.Account;
import stub.server.Req;

/** login(activity) after init: the chooser and each way in from it, and logout. */
public class LoginJobTest extends SdkJobTest {

    /** The server lives for the whole class: count only this test's requests. */
    private final int seen = SERVER.received.size();

    /**
     * Counts requests to path made after this instance was created; JUnit builds one instance per
     * test, so seen marks where the test began. With 10 requests at construction and three later
     * ones to path, the result is 3.
     */
    private int sent(String path) {
        int n = 0;
        for (Req r : SERVER.received.subList(seen, SERVER.received.size())) if (r.path.equals(path)) n++;
        return n;
    }

    /**
     * Starts at 0, so the first openChooser call in a test does not wait.
     */
    private long chooserOpened;

    /**
     * Opens the chooser, first waiting until more than 200 ms have passed since the previous one
     * opened, and notes the time it appeared.
     */
    private NewLoginDialog openChooser() {
        // DialogHelper drops a chooser opened within 200 ms of the last one, as a double tap
        await(() -> System.currentTimeMillis() - chooserOpened > 200);
        GameMethod.getInstance().login(activity);
        NewLoginDialog chooser = awaitDialog(NewLoginDialog.class);
        chooserOpened = System.currentTimeMillis();
        return chooser;
    }

    /**
     * Waits for a login success and returns the account id that follows the prefix.
     */
    private String loggedIn() {
        return awaitTold("onLoginSuccess ").substring("onLoginSuccess ".length());
    }

    /**
     * Reads the saved auto-login flag; it is "" when never set, and the tests expect "true" after
     * a login and "false" after logout.
     */
    private String autoLogin() {
        return PrefsStore.getInstance().getStringValue(activity, "ZendaNix", "auto_login", "");
    }

    /** The game is started again: a new process with the same saved preferences. */
    private void restartGame() throws Exception {
        // Told is cleared so that the awaitTold calls that follow see only what this second start
        // reports; login is then called with no chooser expected if auto login works.
        freshSingletons();
        noCachedChooser();
        told.clear();
        startGameAndInit();
        GameMethod.getInstance().login(activity);
    }

    @Test
    public void guestLogsInAndIsLoggedInAgainAtTheNextStart() throws Exception {
        startGameAndInit();
        click(openChooser(), "ll_guest");
        String account = loggedIn();
        // The new account is a guest on the server, and the session saved on the device belongs to
        // it.
        assertTrue(SERVER.account(account).guest);
        assertEquals(account, SERVER.sessions.get(UserInfoManager.getInstance().getSessionId(activity)).accountId);
        assertEquals("true", autoLogin());

        restartGame(); // auto login: a guest is found again by this device
        assertEquals("onLoginSuccess " + account, awaitTold("onLoginSuccess"));
        // Auto login logs in without showing any dialog.
        assertNull(shownDialog());
        // Each start sends its own guest_register, and both return the same account.
        assertEquals(2, sent("muser/guest_register"));
    }

    @Test
    public void mgAccountRegistersThenLogsInWithItsPassword() {
        startGameAndInit();
        openChooser();
        // no screen of this version sends a register request: it is posted as the login screens post theirs
        EventBus.getDefault().post(new LoginEvent("login_event", new LoginRequest(0, "mgplayer", "secret1")));
        String account = loggedIn();
        // The posted register event created the account on the server with this password.
        assertEquals("secret1", SERVER.account("mgplayer").password);
        assertEquals(account, SERVER.account("mgplayer").id);

        // After logout, told is cleared so that awaitTold finds the second login, not the first.
        GameMethod.getInstance().logout(activity);
        told.clear();
        click(openChooser(), "tv_mg_bar");
        AccountLoginDialog mg = awaitDialog(AccountLoginDialog.class);
        type(mg, "ed_name_login_member", "mgplayer");
        type(mg, "ed_pwd_login_member", "secret1");
        click(mg, "btn_sign_login_member");
        assertEquals("onLoginSuccess " + account, awaitTold("onLoginSuccess"));
        // Exactly one muser/login request was sent during this test.
        assertEquals(1, sent("muser/login"));
    }

    @Test
    public void registerDayLimitReachedYesterdayDoesNotHoldToday() {
        // The server's limit setting is shared, so it is saved here and put back in the finally
        // block.
        Object limit = SERVER.init.get("limit");
        Map<String, Object> dayLimit = new HashMap<>();
        dayLimit.put("week_reg_num", 0);
        dayLimit.put("day_num", 1);
        // The cooling time is 86400 s, which is 24 hours.
        dayLimit.put("cooling_time", 86400);
        SERVER.init.put("limit", dayLimit);
        try {
            startGameAndInit();
            // yesterday, this week, the day's one register was made a second before midnight
            Calendar midnight = Calendar.getInstance();
            // Today at midnight: the hour is set to 0 and the smaller fields are cleared.
            midnight.set(Calendar.HOUR_OF_DAY, 0);
            midnight.clear(Calendar.MINUTE);
            midnight.clear(Calendar.SECOND);
            midnight.clear(Calendar.MILLISECOND);
            Calendar week = (Calendar) midnight.clone();
            // Moves to the first day of the current week, so the stored week start lies within
            // this week.
            week.set(Calendar.DAY_OF_WEEK, week.getFirstDayOfWeek());
            PrefsStore.getInstance().putLong(activity, "register_helper_file", "week_time_key", week.getTimeInMillis());
            PrefsStore.getInstance().putInt(activity, "register_helper_file", "day_register_key", 1);
            PrefsStore.getInstance().putInt(activity, "register_helper_file", "week_register_key", 1);
            // The last register is stored one second before today's midnight, so the day count of
            // 1 belongs to yesterday, and today's register must still go through.
            PrefsStore.getInstance().putLong(activity, "register_helper_file", "cooling_time_key", midnight.getTimeInMillis() - 1000);
            openChooser();
            EventBus.getDefault().post(new LoginEvent("login_event", new LoginRequest(0, "mgplayer3", "secret3")));
            String account = loggedIn();
            assertEquals(SERVER.account("mgplayer3").id, account);
        } finally {
            SERVER.init.put("limit", limit);
        }
    }

    @Test
    public void mgLoginRefusesAnEmptyFieldAndReportsAWrongPassword() {
        SERVER.createMgAccount("mgplayer2", "secret2");
        startGameAndInit();
        click(openChooser(), "tv_mg_bar");
        AccountLoginDialog mg = awaitDialog(AccountLoginDialog.class);
        type(mg, "ed_name_login_member", "mgplayer2");
        // With an empty password, the dialog shows a toast and sends no request, as the next
        // assertion shows.
        type(mg, "ed_pwd_login_member", "");
        click(mg, "btn_sign_login_member");
        await(() -> "Please enter your password.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, sent("muser/login"));

        type(mg, "ed_pwd_login_member", "wrong!");
        click(mg, "btn_sign_login_member");
        // The server's error code and message reach onLoginFailed as they are, and the dialog
        // stays open.
        assertEquals("onLoginFailed 1002 Wrong password", awaitTold("onLoginFailed"));
        await(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(mg.isShowing());
    }

    @Test
    public void emailLogsInWithTheMailedCodeThenBySessionAtTheNextStart() throws Exception {
        startGameAndInit();
        click(openChooser(), "tv_email_bar");
        EmailLoginDialog email = awaitDialog(EmailLoginDialog.class);
        type(email, "ed_name_login_member", "player@mail.example");
        click(email, "tv_send_code");
        await(() -> SERVER.lastEmailCode("player@mail.example") != null);
        type(email, "ed_email_code", SERVER.lastEmailCode("player@mail.example"));
        click(email, "btn_sign_login_member");
        String account = loggedIn();
        assertEquals("player@mail.example", SERVER.accounts.get(account).email);

        restartGame(); // auto login by the saved session
        assertEquals("onLoginSuccess " + account, awaitTold("onLoginSuccess"));
        // Auto login for an email account uses the saved session, with one session_login request.
        assertEquals(1, sent("muser/session_login"));
    }

    @Test
    public void leadCodeLogsIn() {
        Account old = SERVER.createMgAccount("oldplayer", "secret3");
        // The lead code and its password are set on the server account before the game starts.
        old.leadCode = "ABCD234567";
        old.leadPassword = "lead99";
        startGameAndInit();
        NewLoginDialog chooser = openChooser();
        await(() -> view(chooser, "btn_leadcode_login") != null); // the grid is built at the first layout
        click(chooser, "btn_leadcode_login");
        LeadCodeLoginDialog lead = awaitDialog(LeadCodeLoginDialog.class);
        type(lead, "ed_name_login_member", "ABCD234567");
        type(lead, "ed_pwd_login_member", "lead99");
        click(lead, "btn_sign_login_member");
        assertEquals("onLoginSuccess " + old.id, awaitTold("onLoginSuccess"));
        assertEquals(1, sent("muser/login"));
        // requests() covers the whole class, so the last muser/login is taken, which is the one
        // this test just sent.
        assertEquals("11", SERVER.requests("muser/login").get(SERVER.requests("muser/login").size() - 1).str("login_type"));
    }

    @Test
    public void thirdPartyButtonsEndInFailureWithTheStandIns() {
        startGameAndInit();
        NewLoginDialog chooser = openChooser();
        await(() -> view(chooser, "btn_fb_login") != null);
        // Taken before the loop, so the final check shows that none of the buttons created an
        // account.
        int accounts = SERVER.accounts.size();
        for (String button : new String[]{"tv_google_bar", "btn_fb_login", "btn_line_login", "btn_yahoo_login", "btn_twitter_login"}) {
            told.clear();
            click(chooser, button);
            // Noted so that the next button is tapped only after a full second has passed.
            long tapped = System.currentTimeMillis();
            if (button.equals("btn_yahoo_login")) { // the Yahoo sign-in screen
                // The SDK starts the sign-in screen with an Intent; the test builds that Activity
                // from the started Intent so the flow can go on.
                Robolectric.buildActivity(YConnectImplicitActivity.class, awaitStarted(activity)).setup();
            } else if (button.equals("btn_twitter_login")) { // Twitter's page in the SDK's web screen: the player declines
                WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, awaitStarted(activity)).setup().get();
                WebView web = findWebView(page.getWindow().getDecorView());
                assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(Conf.twitterLoginUrl));
                // Simulates the page redirecting to the app's own scheme with error=access_denied,
                // as happens when the player declines.
                shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "twitter://" + Conf.packageName + "?error=access_denied");
            }
            String end = awaitTold("onLogin");
            // Each button must end either in onLoginCancel or in onLoginFailed with a message.
            assertTrue(button + ": " + end, end.matches("onLoginCancel|onLoginFailed .*"));
            // LoginManager2 turns a second login within a second away, as it does for a player
            await(() -> System.currentTimeMillis() - tapped > 1000);
        }
        assertEquals(accounts, SERVER.accounts.size());
    }

    @Test
    public void twitterSignsInWithTheCallbackCodeAfterAnotherPageMessage() {
        startGameAndInit();
        NewLoginDialog chooser = openChooser();
        await(() -> view(chooser, "btn_twitter_login") != null);
        click(chooser, "btn_twitter_login");
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, awaitStarted(activity)).setup().get();
        WebView web = findWebView(page.getWindow().getDecorView());
        // An unrelated EventBus message arrives before the callback, and the login must still
        // complete.
        EventBus.getDefault().post(new NameValue("forum_share", "hello")); // a web page's message meanwhile
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "twitter://" + Conf.packageName + "?code=tw-code-1");
        String account = loggedIn();
        // The callback's code is stored on the server account as its first value under key 8.
        assertEquals("tw-code-1", SERVER.account(account).thirdParty.get(8)[0]);
    }

    @Test
    public void yahooSignInLogsNoDebugLinesInAReleaseBuild() {
        // Puts YConnect's logger level back to what a new process starts with, before the sign-in
        // runs.
        YConnectLogger.setLogLevel(Log.INFO); // YConnect's own level, as in a new process
        startGameAndInit();
        NewLoginDialog chooser = openChooser();
        await(() -> view(chooser, "btn_yahoo_login") != null);
        click(chooser, "btn_yahoo_login");
        Robolectric.buildActivity(YConnectImplicitActivity.class, awaitStarted(activity)).setup();
        awaitTold("onLoginFailed");
        YConnectLogger.debug("YConnectProbe", "UserInfo response"); // where YConnect writes tokens and user data
        // After the sign-in, a debug line through YConnect's logger must produce nothing under its
        // tag.
        assertTrue(ShadowLog.getLogsForTag("YConnectProbe").isEmpty());
    }

    /**
     * Depth-first search of the view tree that returns the first WebView found, or null if there
     * is none.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void loginTypeGridThatStartsHiddenOrNarrowIsBuiltOnceItHasRoom() {
        // startGame without waiting for init is enough here, since the grid is built directly on
        // the Activity.
        startGame();
        OtherLoginTypeLayout hidden = new OtherLoginTypeLayout(activity);
        hidden.setVisibility(View.GONE);
        OtherLoginTypeLayout narrow = new OtherLoginTypeLayout(activity);
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(hidden, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        screen.addView(narrow, new LinearLayout.LayoutParams(20, ViewGroup.LayoutParams.WRAP_CONTENT)); // under one 44dp cell
        hidden.setPage(300);
        narrow.setPage(300);
        activity.setContentView(screen);
        // Idling the main looper runs layout, and the grids are built during layout.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        GridLayout narrowGrid = narrow.findViewById(com.zendanix.overseas.sdk.R.id.gl_other_login_type_container);
        assertEquals(2, narrowGrid.getChildCount()); // Google and email

        hidden.setVisibility(View.VISIBLE);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        GridLayout hiddenGrid = hidden.findViewById(com.zendanix.overseas.sdk.R.id.gl_other_login_type_container);
        assertEquals(2, hiddenGrid.getChildCount());
        // After becoming visible, the hidden grid is built too, with more than one column because
        // it has the full width.
        assertTrue(hiddenGrid.getColumnCount() > 1);
    }

    @Test
    public void cancelAtTheChooser() {
        startGameAndInit();
        // Pressing back at the chooser ends in onLoginCancel.
        openChooser().onBackPressed();
        assertEquals("onLoginCancel", awaitTold("onLoginCancel"));
    }

    @Test
    public void chooserClosedLeavesTheEventBusAndJoinsItAgainWhenShown() {
        startGameAndInit();
        NewLoginDialog chooser = openChooser();
        chooser.onBackPressed();
        awaitTold("onLoginCancel");
        // Closing the chooser unregisters it from EventBus.
        assertFalse(EventBus.getDefault().isRegistered(chooser));

        // The same chooser instance is shown again, and the close event must still dismiss it, so
        // showing it registers it again.
        assertSame(chooser, openChooser()); // the same chooser shown again still closes on the event
        EventBus.getDefault().post(new LoginEvent("close_login_dialog"));
        // Idles the main looper so the event's handling has run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(chooser.isShowing());
    }

    @Test
    public void chooserOpensOnTheNewScreenAfterTheFirstIsGone() {
        startGameAndInit();
        openChooser().onBackPressed();
        awaitTold("onLoginCancel");
        controller.pause().stop().destroy(); // the game's screen is recreated
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        // The game passes its new screen through onResume, and the chooser must be owned by that
        // screen.
        GameMethod.getInstance().onResume(activity);
        NewLoginDialog chooser = openChooser();
        assertSame(activity, chooser.getOwnerActivity());
        click(chooser, "ll_guest");
        loggedIn();
    }

    @Test
    public void logoutEndsAutoLoginAndForgetsTheUser() {
        startGameAndInit();
        click(openChooser(), "ll_guest");
        awaitTold("onLoginSuccess");
        GameMethod.getInstance().logout(activity);
        awaitTold("onLogoutSuccess");
        // Logout turns auto login off and clears the user held by ChannelSdk.
        assertEquals("false", autoLogin());
        assertNull(ChannelSdk.getInstance().getUserInfo());

        openChooser(); // the next login asks again
        // The chooser is shown and no further guest_register is sent, so the player is not logged
        // back in on their own.
        assertEquals(1, sent("muser/guest_register"));
    }
}
