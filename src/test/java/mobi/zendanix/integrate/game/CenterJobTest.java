/*
 * Robolectric tests that drive the SDK's account center, float ball and its menu, message list,
 * page skin and float logo through GameMethod and the stub SERVER. They then check the dialogs,
 * started activities, window views and server records that result. Each test starts the game or
 * logs in through SdkJobTest helpers, acts through public SDK calls or by clicking views found by
 * resource name, and polls with await until the main looper and the server catch up. Dialog steps
 * are spaced with afterRapidClickWindow, and the float logo tests feed raw touch events and then
 * run the looper clock frame by frame.
 */
package mobi.zendanix.integrate.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.dialog.WebViewDialog;
import app.session.DialogHelper;
import app.session.PrefsStore;
import app.zalrevan.FloatButton;
import app.zalrevan.FloatLogoWindow;
import app.zalrevan.FloatMenuView;
import com.zendanix.overseas.sdk.R;
import mobi.zendanix.integrate.common.ui.AccountCenterActivity;
import mobi.zendanix.integrate.common.ui.MessageTipsDialog;
import mobi.zendanix.integrate.common.ui.WebPageActivity;
import mobi.zendanix.integrate.game.method.GameMethod;
import mobi.zendanix.integrate.view.GameWebView;
import smwl.dialog.AccountDialog;
import smwl.dialog.BindChannelDialog;
import smwl.dialog.UpdatePasswordDialog;
import smwl.dialog3.AccountLoginDialog;
import smwl.dialog3.NewLoginDialog;
import smwl.pushui.PushDialog;
import smwl.skin.SkinManager;
import stub.server.Account;
import stub.server.Message;

public class CenterJobTest extends SdkJobTest {

    /** The SDK's dialogs drop a second dialog opened within 200 ms of the last one. */
    private static void afterRapidClickWindow() {
        // The deadline is fixed once before polling, so every poll compares against it; 250 ms
        // clears the 200 ms window with a 50 ms margin.
        long until = System.currentTimeMillis() + 250;
        await(() -> System.currentTimeMillis() > until);
    }

    /**
     * Depth-first search in pre-order, v itself included: returns the first view that is an
     * instance of type, or null when the tree holds none. Subclasses match too, so a search for
     * WebView also finds a GameWebView.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static String pageIn(android.app.Dialog d) {
        // Returns the URL Robolectric recorded as the last load of the first WebView in the
        // dialog's window; a dialog with no WebView makes find return null and shadowOf fail.
        return shadowOf(find(d.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }

    @Test
    public void accountCenterShowsTheAccountItsUnreadDotsAndLinks() {
        Account account = SERVER.createMgAccount("centerplayer", "secret9");
        startGameAndInit();
        GameMethod.getInstance().showAccountCenter(activity); // not logged in: the login chooser
        NewLoginDialog chooser = awaitDialog(NewLoginDialog.class);
        GameMethod.getInstance().login(activity); // the game's own login call, on the chooser shown
        // assertSame rather than a class check proves the login call reused the chooser instead of
        // replacing it.
        assertSame(chooser, shownDialog());
        click(chooser, "tv_mg_bar");
        AccountLoginDialog mg = awaitDialog(AccountLoginDialog.class);
        type(mg, "ed_name_login_member", "centerplayer");
        type(mg, "ed_pwd_login_member", "secret9");
        click(mg, "btn_sign_login_member");
        // awaitTold blocks until the listener reports onLoginSuccess and returns that line, which
        // must carry the id of the account created above.
        assertEquals("onLoginSuccess " + account.id, awaitTold("onLoginSuccess"));
        // One unread push message and one unread gift give both red dots something to show once
        // the center asks the server.
        SERVER.addMessage(account.id, "push", "Gift", "A gift for you", "https://game.example/push/1");
        account.giftUnread = 1;
        afterRapidClickWindow();

        // Counted before opening, so the await below only passes on an unread check made by this
        // center.
        int asked = SERVER.requests("game_center/msg_is_read").size();
        GameMethod.getInstance().showAccountCenter(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountCenterActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric records but does not launch started activities, so the intent is built into
        // a live activity here.
        Activity center = Robolectric.buildActivity(AccountCenterActivity.class, started).setup().get();
        assertEquals("https://game.example/center/index.html", shadowOf(find(center.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        await(() -> SERVER.requests("game_center/msg_is_read").size() > asked);
        View noticeDot = center.findViewById(idOf("rl_notice")).findViewById(idOf("iv_red_circle"));
        View giftDot = center.findViewById(idOf("rl_gift")).findViewById(idOf("iv_red_circle"));
        // The dots change only after the unread replies arrive, hence a wait rather than a plain
        // assert.
        await(() -> noticeDot.getVisibility() == View.VISIBLE && giftDot.getVisibility() == View.VISIBLE);
        assertEquals("centerplayer", ((android.widget.TextView) center.findViewById(idOf("tv_account"))).getText().toString());

        center.findViewById(idOf("rl_password")).performClick();
        // Each item's dialog is dismissed and the rapid-click window waited out before the next
        // click, or the next dialog would be dropped.
        awaitDialog(UpdatePasswordDialog.class).dismiss();
        afterRapidClickWindow();
        center.findViewById(idOf("rl_account_bind")).performClick();
        awaitDialog(BindChannelDialog.class).dismiss();
        afterRapidClickWindow();
        center.findViewById(idOf("rl_user_agreement")).performClick();
        assertTrue(pageIn(awaitDialog(WebViewDialog.class)).contains("/service/agreement_v2?"));
        shownDialog().dismiss();
        afterRapidClickWindow();
        center.findViewById(idOf("rl_privacy_policy")).performClick();
        assertTrue(pageIn(awaitDialog(WebViewDialog.class)).contains("/service/privacy_v2?"));
        shownDialog().dismiss();
        afterRapidClickWindow();
        center.findViewById(idOf("rl_gift")).performClick();
        assertTrue(pageIn(awaitDialog(WebViewDialog.class)).contains("/gift/index.html?"));
        // Opening the gift page clears the server's unread gift count, and the center then hides
        // the gift dot.
        await(() -> account.giftUnread == 0 && giftDot.getVisibility() == View.GONE);
        shownDialog().dismiss();
        afterRapidClickWindow();
        center.findViewById(idOf("rl_del_account")).performClick();
        // Only the tips dialog is checked; nothing in it is confirmed, so the account stays.
        awaitDialog(MessageTipsDialog.class);
    }

    @Test
    public void accountCenterPageSharingToTheForumKeepsTheCenterOpen() {
        loginAsGuest();
        GameMethod.getInstance().showAccountCenter(activity);
        // awaitStarted returns the intent the center call started, which is then built into a live
        // activity.
        Activity center = Robolectric.buildActivity(AccountCenterActivity.class, awaitStarted(activity)).setup().get();
        GameWebView web = find(center.getWindow().getDecorView(), GameWebView.class);
        // Robolectric's WebView runs no JS: call the bridge as the center page's script would
        ((GameWebView.NewWebJSObject) shadowOf(web).getJavascriptInterface("over_seas_js_interface")).forumShare("{\"topic\":1}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the bridge posts to the main thread
        // The forum share from the center page must leave the center activity running.
        assertFalse(center.isFinishing());
    }

    @Test
    public void oldGamesGetTheFloatBallAfterLoginWithItsMenu() {
        // Channel config is shared by all tests through SERVER, so the finally block puts
        // shield_ball back to 0.
        SERVER.channelConfig.put("shield_ball", "1");
        try {
            // Set before loginAsGuest, since the ball is expected to appear once login completes.
            Conf.gameId = 378;
            loginAsGuest();
            // Robolectric's window manager shadow lists every view added as a window, which is how
            // the ball and menus are found.
            ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
            // the ball is the one plain RelativeLayout window (the menus are FloatMenuViews)
            await(() -> windows.getViews().stream().anyMatch(v -> v.isAttachedToWindow() && v.getClass() == RelativeLayout.class));
            View ball = windows.getViews().stream().filter(v -> v.getClass() == RelativeLayout.class).findFirst().get();
            // Showing the ball again while it is up must keep the same view attached rather than
            // drop it.
            GameMethod.getInstance().showFloatBall(activity, true);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ball.isAttachedToWindow());

            tap(ball); // opens the menu beside the ball
            FloatMenuView menu = (FloatMenuView) windows.getViews().stream().filter(v -> v instanceof FloatMenuView && v.isAttachedToWindow()).findFirst().get();
            // Opening the menu detaches the ball, so only one of the two is on screen.
            assertFalse(ball.isAttachedToWindow());
            menu.findViewById(idOf("lay_account_float")).performClick();
            awaitDialog(AccountDialog.class).dismiss();
            afterRapidClickWindow();
            // Counted before the click, so the await below passes only on a gift read this click
            // caused.
            int giftReads = SERVER.requests("gift/read").size();
            menu.findViewById(idOf("lay_gif_float")).performClick();
            assertTrue(pageIn(awaitDialog(WebViewDialog.class)).contains("/gift/index.html?"));
            await(() -> SERVER.requests("gift/read").size() > giftReads);
            shownDialog().dismiss();
            afterRapidClickWindow();
            menu.findViewById(idOf("lay_notice_float")).performClick();
            awaitDialog(PushDialog.class).dismiss();
            menu.findViewById(idOf("lay_service_float")).performClick();
            // The service entry starts WebPageActivity by intent instead of showing a dialog.
            Intent crm = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebPageActivity.class.getName(), crm.getComponent().getClassName());

            // Passing false removes the ball window.
            GameMethod.getInstance().showFloatBall(activity, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(ball.isAttachedToWindow());
        } finally {
            SERVER.channelConfig.put("shield_ball", "0");
        }
    }

    @Test
    public void invoke107ListsPushMessagesAndNoticesOpensAndDeletes() {
        String id = loginAsGuest();
        Account account = SERVER.account(id);
        String first = SERVER.addMessage(id, "push", "Event", "The event starts today", "https://game.example/push/1");
        SERVER.addMessage(id, "push", "Gift", "A gift for you", "https://game.example/push/2");
        String notice = SERVER.addMessage(id, "notice", "Maintenance", "Servers restart at noon", "https://game.example/notice/9");

        // invoke with 107 and an empty argument opens the PushDialog awaited below.
        GameMethod.getInstance().invoke(107, "");
        PushDialog messages = awaitDialog(PushDialog.class);
        RecyclerView list = view(messages, "lv_message_notice");
        long pushes = messages(account).stream().filter(m -> "push".equals(m.kind)).count(); // a guest keeps its account per device
        // getChildCount >= 2 waits until at least two rows are laid out, so rows 0 and 1 can be
        // read.
        await(() -> list.getAdapter().getItemCount() == pushes && list.getChildCount() >= 2);
        assertEquals("A gift for you", text(list.getChildAt(0), "tv_content_notice_item")); // newest first
        // Row 1 is the older push, first; deleting it closes the dialog and removes that message
        // on the server.
        list.getChildAt(1).findViewById(idOf("tv_del_notice_item")).performClick();
        await(() -> !messages.isShowing());
        assertTrue(messages(account).stream().noneMatch(m -> m.id.equals(first)));

        afterRapidClickWindow();
        GameMethod.getInstance().invoke(107, "");
        PushDialog again = awaitDialog(PushDialog.class);
        RecyclerView notices = view(again, "lv_message_notice");
        // The same RecyclerView is switched from pushes to system notices.
        click(again, "tv_sys_msg_notice");
        await(() -> notices.getChildCount() > 0 && "Maintenance".equals(text(notices.getChildAt(0), "tv_name_notice_item")));
        // view_point marks the notice as unread before it is opened.
        View dot = notices.getChildAt(0).findViewById(idOf("view_point"));
        assertEquals(View.VISIBLE, dot.getVisibility());
        afterRapidClickWindow();
        // Opening the notice loads its link in a WebViewDialog and marks it read on the server.
        notices.getChildAt(0).performClick();
        assertEquals("https://game.example/notice/9", pageIn(awaitDialog(WebViewDialog.class)));
        await(() -> messages(account).stream().anyMatch(m -> m.id.equals(notice) && m.read));
    }

    @Test
    public void pageSkinAlsoReachesADialogWithoutTitleBar() {
        startGame();
        HashMap<String, HashMap<String, String>> skin = new HashMap<>();
        skin.put("default_conf.page", new HashMap<>(Map.of("bg_color", "#123456")));
        // skinMap is static, so the finally block clears it for the tests that follow.
        SkinManager.skinMap = skin;
        try {
            DialogHelper.showCommonDialogSimple(activity, "Leave the game?", "Yes", "No", "#5C5C5C", "#C0C0C0", null);
            MessageTipsDialog tips = awaitDialog(MessageTipsDialog.class); // hides its title bar
            // The first child of android.R.id.content is the dialog's own layout root, where the
            // page skin's background must land.
            View page = ((ViewGroup) tips.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
            assertTrue(page.getBackground() instanceof GradientDrawable);
            // #123456 parsed as a colour gains full alpha, giving 0xFF123456.
            assertEquals(0xFF123456, ((GradientDrawable) page.getBackground()).getColor().getDefaultColor());
        } finally {
            SkinManager.skinMap = null;
        }
    }

    @Test
    public void floatLogoDroppedPastTheLeftEdgeSettlesOnScreen() throws Exception {
        startGame();
        // The second argument picks the starting side; the side test below shows 1 gives x =
        // screenWidth.
        View logo = shownLogo(new FloatButton(activity, 0, 500, null));
        drag(logo, 30, 10, 10, 300); // x = 10 - 30 = -20
        touch(logo, MotionEvent.ACTION_UP, 10, 300);
        // 2000 ms gives the snap toward an edge time to finish, in 16 ms frames.
        settle(2000);
        assertEquals(0, windowX(logo));
    }

    @Test
    public void floatLogoDraggedAgainDuringItsSnapStaysUnderTheFinger() throws Exception {
        startGame();
        View logo = shownLogo(new FloatButton(activity, 0, 500, null));
        // Down at x = 30, then move to 150, puts the window at x = 150 - 30 = 120.
        drag(logo, 30, 10, 150, 300);
        send(logo, MotionEvent.ACTION_UP, 150, 300); // the snap toward the left edge starts
        send(logo, MotionEvent.ACTION_DOWN, 30, 10); // and the finger catches the logo again
        touch(logo, MotionEvent.ACTION_MOVE, 200, 300); // x = 200 - 30
        settle(500);
        // Had the snap kept running after the second press, x would have moved away from 170
        // during the 500 ms.
        assertEquals(170, windowX(logo));
    }

    @Test
    public void floatLogoStartsOnTheSideItIsGivenOrLastHiddenOn() throws Exception {
        startGame();
        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        View right = shownLogo(new FloatButton(activity, 1, 500, null));
        // Side 1 puts the window at the right edge and shows the right-side warn drawable.
        assertEquals(screenWidth, windowX(right));
        assertEquals(R.drawable.sm_ic_float_button_right_warn, shadowOf(((ImageView) ((ViewGroup) right).getChildAt(0)).getBackground()).getCreatedFromResId());

        PrefsStore.getInstance().putInt(activity.getApplicationContext(), "floatLogo", "hintLocation", 0); // hidden on the left
        // The stored hidden side overrides the side argument: the same 1 now starts at x = 0 with
        // the left drawable.
        View left = shownLogo(new FloatButton(activity, 1, 500, null));
        assertEquals(0, windowX(left));
        assertEquals(R.drawable.sm_ic_float_button_left_warn, shadowOf(((ImageView) ((ViewGroup) left).getChildAt(0)).getBackground()).getCreatedFromResId());
    }

    /** Shows the button (as a shake would) and returns its logo, the window it added. */
    private static View shownLogo(FloatButton ball) throws Exception {
        ball.show();
        shadowOf(Looper.getMainLooper()).idle();
        // logoView is private in FloatLogoWindow, so reflection reads it; ball must be a
        // FloatLogoWindow for Field.get to succeed.
        java.lang.reflect.Field logo = FloatLogoWindow.class.getDeclaredField("logoView");
        logo.setAccessible(true);
        return (View) logo.get(ball);
    }

    private static int windowX(View logo) {
        // The logo is its own window, so its position lives in the WindowManager.LayoutParams, not
        // in view coordinates.
        return ((WindowManager.LayoutParams) logo.getLayoutParams()).x;
    }

    /** One touch event, then the looper runs what it is due (animation frames too). */
    private static void touch(View v, int action, float x, float y) {
        send(v, action, x, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One touch event, in the same frame as the next. */
    private static void send(View v, int action, float x, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        // Down time and event time are the same instant, and the meta state is 0.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** Presses at (fromX, fromY) and moves the finger to (toX, toY) without lifting it. */
    private static void drag(View v, float fromX, float fromY, float toX, float toY) {
        touch(v, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(v, MotionEvent.ACTION_MOVE, toX, toY);
    }

    /** Lets the looper clock run on in frame-sized steps, so animations advance as on a device. */
    private static void settle(long millis) {
        // Each pass runs what the looper has due within the next 16 ms, including animation
        // frames; 2000 ms makes 125 passes.
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** The account's messages as the server holds them now (read under the server's lock). */
    private static List<Message> messages(Account account) {
        synchronized (SERVER) {
            // The copy is taken inside the lock, so later streams over it never see the server
            // change the list midway.
            return new ArrayList<>(account.messages);
        }
    }

    private static void tap(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        // Down and up at (1, 1), 50 ms apart and with no move between, so the view sees a tap
        // rather than a drag.
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(View row, String name) {
        return ((android.widget.TextView) row.findViewById(idOf(name))).getText().toString();
    }

    private int idOf(String name) {
        // Resolves an id by resource name in the app's package; getIdentifier returns 0 for an
        // unknown name, so findViewById then yields null.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
