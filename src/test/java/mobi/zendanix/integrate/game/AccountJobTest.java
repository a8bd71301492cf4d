/*
 * Robolectric end-to-end tests that drive the SDK's account dialogs against the stub SERVER,
 * finding views by resource name, typing into fields and tapping, then checking both what the
 * dialogs show and what the server's Account records hold. Helpers set up a logged-in session as a
 * guest or an MG account, pause before each tap or invoke to get past the SDK's 200 ms dialog
 * throttle, and find list rows by their text, scrolling when needed. Each test starts with an
 * empty request log and no guest tied to the device, so a guest login makes a new guest. The
 * forced-bind test restores its server switches in a finally block.
 */
package mobi.zendanix.integrate.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.time.Duration;

import com.zendanix.overseas.sdk.R;

import java.util.Arrays;

import app.account.verify.DeleteAccountFinishDialog;
import app.account.verify.DeleteModelDialog;
import app.account.verify.GameInfoDeleteDialog;
import app.account.verify.SelectVerifyDialog;
import app.account.verify.VerifyEmailDialog;
import app.account.verify.VerifyPasswordDialog;
import app.session.OverlayManager;
import app.store.UserInfoManager;
import mobi.zendanix.integrate.account.adapter.BindItemAdapter;
import mobi.zendanix.integrate.game.method.GameMethod;
import smwl.bean.ChannelConfig;
import smwl.dialog.BindChannelDialog;
import smwl.dialog.BindEmailDialog;
import smwl.dialog.BindMgDialog;
import smwl.dialog.UnbindEmailDialog;
import smwl.dialog.UpdatePasswordDialog;
import smwl.dialog2.BundleEmailDialog;
import smwl.dialog2.LeadCodeDialog;
import smwl.dialog3.AccountLoginDialog;
import smwl.dialog3.EmailVerifyDialog;
import smwl.dialog3.GetBackPasswordDialog;
import smwl.dialog3.NewLoginDialog;
import smwl.dialog3.ResetPasswordDialog;
import smwl.dialog3.ResetPasswordSuccessDialog;
import stub.server.Account;

/** The account screens reached by invoke 103–110 after a login, and password recovery from the login screens. */
public class AccountJobTest extends SdkJobTest {

    /** Each test is a new player: requests counted from here, and no earlier guest account is this device's. */
    @Before
    public void newPlayer() {
        // Holds SERVER's lock while resetting, so the reset does not interleave with other code
        // that synchronizes on SERVER.
        synchronized (SERVER) {
            SERVER.received.clear();
            // With every deviceCode cleared, no stored account matches this device, so the guest
            // entry gets a new guest rather than an earlier test's account.
            SERVER.accounts.values().forEach(a -> a.deviceCode = null);
        }
    }

    /**
     * The player takes a moment before each tap, as a person does: the SDK drops a dialog asked
     * for within 200 ms (wall clock) of the one before.
     */
    protected static void pause() {
        // 250 ms leaves a 50 ms margin over the 200 ms window; await is polled until the wall
        // clock has moved that far.
        long start = System.currentTimeMillis();
        await(() -> System.currentTimeMillis() - start >= 250);
    }

    protected static void tap(Dialog dialog, String name) {
        pause();
        click(dialog, name);
    }

    protected static void invoke(int functionId) {
        pause();
        // Runs the SDK function by its id with no extra argument; ids 103 to 110 open the account
        // screens under test.
        GameMethod.getInstance().invoke(functionId, null);
    }

    /** Init, login(activity), the chooser's guest entry; returns the guest's server account. */
    protected Account loginGuestAccount() {
        startGameAndInit();
        GameMethod.getInstance().login(activity);
        tap(awaitDialog(NewLoginDialog.class), "ll_guest");
        // awaitTold returns the reported line; cutting the 15 characters of "onLoginSuccess "
        // leaves the text after it, which SERVER.account looks up.
        return SERVER.account(awaitTold("onLoginSuccess").substring("onLoginSuccess ".length()));
    }

    /** Init, login(activity), the chooser's MG entry; returns the MG login dialog. */
    protected AccountLoginDialog openMgLogin() {
        startGameAndInit();
        GameMethod.getInstance().login(activity);
        NewLoginDialog chooser = awaitDialog(NewLoginDialog.class);
        // tv_mg_bar on the chooser leads to the MG login dialog rather than the guest login.
        tap(chooser, "tv_mg_bar");
        return awaitDialog(AccountLoginDialog.class);
    }

    protected void mgLogin(AccountLoginDialog dialog, String name, String password) {
        type(dialog, "ed_name_login_member", name);
        type(dialog, "ed_pwd_login_member", password);
        tap(dialog, "btn_sign_login_member");
        // Returns only after the game is told onLoginSuccess, so callers can invoke account
        // functions right away.
        awaitTold("onLoginSuccess");
    }

    /** The row of the dialog's list whose text contains text, or null. */
    protected static View row(Dialog dialog, String list, String text) {
        // Searches only the row views currently attached, so a row scrolled out of sight gives
        // null.
        RecyclerView rv = view(dialog, list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (hasText(rv.getChildAt(i), text)) return rv.getChildAt(i);
        }
        return null;
    }

    /**
     * Depth-first: a TextView matches when its text contains the given text, a ViewGroup when any
     * descendant does, and any other view never matches.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView) return ((TextView) v).getText().toString().contains(text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Clicks the row of the dialog's list whose text contains text, scrolling down to it. */
    protected static void clickRow(Dialog dialog, String list, String text) {
        RecyclerView rv = view(dialog, list);
        // Each failed check scrolls down by half the list's height before await retries; scrolling
        // only goes down, so a row above the current position is never reached.
        await(() -> {
            if (row(dialog, list, text) != null) return true;
            rv.scrollBy(0, rv.getHeight() / 2);
            return false;
        });
        pause();
        // Looked up again after the pause, since the list may have rebound its rows meanwhile.
        row(dialog, list, text).performClick();
        // Idling the main looper runs what the click posted before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void leadCodeIsCreatedWithAPasswordThenShown() {
        Account guest = loginGuestAccount();
        invoke(103);
        Dialog create = awaitDialog(BundleEmailDialog.class);
        // Both password fields hold the same value; the server must record it as the lead
        // password.
        type(create, "ed_pwd_login_member", "secret1");
        type(create, "ed_again_login_member", "secret1");
        tap(create, "btn_sign_login_member");
        Dialog shown = awaitDialog(LeadCodeDialog.class);
        // The code shown must be the one the server assigned to this guest.
        assertEquals(guest.leadCode, ((TextView) view(shown, "tv_lead_code_info")).getText().toString());
        assertEquals("secret1", guest.leadPassword);
        // Dismissed so the dialog opened by the next invoke can be told apart from this one.
        shown.dismiss();

        invoke(103); // now it has one: shown straight away
        // Waits for a LeadCodeDialog other than the first, with no creation form in between.
        await(() -> shownDialog() instanceof LeadCodeDialog && shownDialog() != shown);
        assertEquals(guest.leadCode, ((TextView) view(shownDialog(), "tv_lead_code_info")).getText().toString());
    }

    @Test
    public void bindListBindsAnEmailToAGuestThenUnbindsIt() {
        Account guest = loginGuestAccount();
        invoke(104);
        BindChannelDialog list = awaitDialog(BindChannelDialog.class); // rows from muser/bind_user_info
        await(() -> row(list, "rv_unbind_list", "Email") != null);
        assertEquals(View.VISIBLE, row(list, "rv_unbind_list", "Email").findViewById(R.id.iv_gift_tips).getVisibility());
        assertNull(row(list, "rv_unbind_list", "MG account")); // only a debuggable host lists MG

        clickRow(list, "rv_unbind_list", "Email");
        Dialog bind = awaitDialog(BindEmailDialog.class);
        type(bind, "ed_bundle_email", "lou@mail.example");
        tap(bind, "tv_code_bundle_email_verify");
        // Waits until the stub has mailed a code to this address, then types it as the player
        // would.
        await(() -> SERVER.lastEmailCode("lou@mail.example") != null);
        type(bind, "ed_bundle_email_verify", SERVER.lastEmailCode("lou@mail.example"));
        tap(bind, "btn_bundle_email");
        // The bind dialog closes on success; only then is the server's record checked.
        await(() -> !bind.isShowing());
        assertEquals("lou@mail.example", guest.email);

        clickRow(list, "rv_bind_list", "lou@mail.example"); // the list reloaded: email is now bound
        Dialog unbind = awaitDialog(UnbindEmailDialog.class); // mails a code as it opens
        // By now two mails have gone to this address, the bind code and the unbind code, so
        // lastEmailCode gives the unbind one.
        await(() -> SERVER.mailbox.stream().filter(m -> m.to.equals("lou@mail.example")).count() == 2);
        type(unbind, "ed_bundle_email_verify", SERVER.lastEmailCode("lou@mail.example"));
        tap(unbind, "btn_bundle_email_verify");
        await(() -> !unbind.isShowing());
        assertNull(guest.email);
        // After unbinding, Email is listed among the unbound rows again.
        await(() -> row(list, "rv_unbind_list", "Email") != null);
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void bindRowReusedForAnotherTypeKeepsNothingOfTheRowBefore() {
        startGame();
        // The two configs differ in every state a row shows: unbound with a reward against bound.
        ChannelConfig google = new ChannelConfig(); // unbound, binding it gives a reward
        google.label = activity.getString(R.string.google_login);
        google.iconId = R.drawable.sm_ic_google;
        google.requestType = 3;
        google.hasReward = true;
        ChannelConfig email = new ChannelConfig(); // bound
        email.label = "lou@mail.example";
        email.iconId = R.drawable.sm_ic_email;
        email.requestType = 7;
        email.bound = true;
        RecyclerView.Adapter adapter = new BindItemAdapter(activity, Arrays.asList(google, email));
        // One holder, made with view type 0 and bound twice, stands in for RecyclerView recycling
        // a row.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        TextView label = holder.itemView.findViewById(R.id.tv_name_bind_item);
        View giftTip = holder.itemView.findViewById(R.id.iv_gift_tips);

        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, giftTip.getVisibility());
        // Kept to compare with the typeface after rebinding to the bound email row.
        Typeface googleFont = label.getTypeface();
        adapter.onBindViewHolder(holder, 1); // the list scrolled: the row is reused for the bound email
        assertEquals(View.GONE, giftTip.getVisibility());
        // assertNotSame compares object identity, so any other Typeface instance passes.
        assertNotSame(googleFont, label.getTypeface());
    }

    @Test
    public void forcedBindListStaysLiveAfterBack() {
        // With both switches on, the bind list appears right after the guest login.
        SERVER.forcedBind = 1; // a guest must bind: the list pops up after login and cannot be closed
        SERVER.bindPopupSwitch = 1;
        try {
            Account guest = loginGuestAccount();
            BindChannelDialog list = awaitDialog(BindChannelDialog.class);
            // Back is sent to the dialog directly; a forced list must still be showing afterwards.
            list.onBackPressed();
            assertTrue(list.isShowing());

            clickRow(list, "rv_unbind_list", "Email");
            Dialog bind = awaitDialog(BindEmailDialog.class);
            type(bind, "ed_bundle_email", "kai@mail.example");
            tap(bind, "tv_code_bundle_email_verify");
            await(() -> SERVER.lastEmailCode("kai@mail.example") != null);
            type(bind, "ed_bundle_email_verify", SERVER.lastEmailCode("kai@mail.example"));
            tap(bind, "btn_bundle_email");
            await(() -> !bind.isShowing());
            assertEquals("kai@mail.example", guest.email);
            await(() -> row(list, "rv_bind_list", "kai@mail.example") != null); // the list reloaded
        } finally {
            // Reset even when an assertion fails, so later tests do not start with forced binding.
            SERVER.forcedBind = 0;
            SERVER.bindPopupSwitch = 0;
        }
    }

    @Test
    public void changingThePasswordLogsOut() {
        // Seeds the stub with an MG account the login dialog can use.
        Account account = SERVER.createMgAccount("pat01", "oldpass1");
        mgLogin(openMgLogin(), "pat01", "oldpass1");
        invoke(105);
        Dialog change = awaitDialog(UpdatePasswordDialog.class);
        type(change, "ed_old_login_member", "oldpass1");
        type(change, "ed_pwd_login_member", "newpass1");
        type(change, "ed_again_login_member", "newpass1");
        tap(change, "btn_sign_login_member");
        // The change is done once the game is told of a logout, after which the local session is
        // gone too.
        awaitTold("onLogoutSuccess");
        assertEquals("newpass1", account.password);
        assertFalse(UserInfoManager.getInstance().isLoggedIn(activity));
    }

    @Test
    public void eyeIconsShowEachPasswordAsPlainText() {
        SERVER.createMgAccount("eve01", "oldpass1");
        mgLogin(openMgLogin(), "eve01", "oldpass1");
        invoke(105);
        Dialog change = awaitDialog(UpdatePasswordDialog.class);
        // Each pair is the eye icon's id and the field it reveals; each tap is checked against its
        // own field only.
        String[][] eyes = {{"iv_old", "ed_old_login_member"}, {"iv_new", "ed_pwd_login_member"}, {"iv_again", "ed_again_login_member"}};
        for (String[] eye : eyes) {
            tap(change, eye[0]);
            // Text class with the visible-password variation is the plain-text input type; the
            // first argument names the field in a failure message.
            assertEquals(eye[1], InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                    ((EditText) view(change, eye[1])).getInputType());
        }
    }

    @Test
    public void deletingTheAccountVerifiesTwiceAppliesThenLogsOut() {
        Account account = SERVER.createMgAccount("dana01", "secret1");
        account.email = "dana@mail.example";
        Dialog games = verifyToDelete("dana01", account.email); // both verified: the game data to erase
        assertTrue(account.deleteVerified);
        // Two delete_verify requests: one for the password check, one for the email code.
        assertEquals(2, SERVER.requests("muser/delete_verify").size());
        // The role list request must have gone out before the next step can move on.
        await(() -> !SERVER.requests("muser/user_game_role_list").isEmpty());
        tap(games, "btn_select_verify");
        Dialog data = awaitDialog(DeleteModelDialog.class);
        // Each label is resolved from its string resource name in the host's package, so rows are
        // found by the text actually shown.
        for (String item : new String[]{"erase_account", "erase_purchase", "erase_vip", "erase_customer_service", "erase_community", "erase_platform"}) {
            clickRow(data, "rv_select_verify", activity.getString(activity.getResources().getIdentifier(item, "string", activity.getPackageName())));
        }
        tap(data, "btn_select_verify");
        Dialog finished = awaitDialog(DeleteAccountFinishDialog.class);
        // By the time the finish dialog shows, the server has recorded the deletion request.
        assertTrue(account.deleteApplied);
        tap(finished, "btn_sign_login_member");
        awaitTold("onLogoutSuccess");
    }

    @Test
    public void customerServiceLinkOpensTheEmailPageWithTheEmailAsItIs() {
        Account account = SERVER.createMgAccount("ivy01", "secret1");
        account.email = "eve+games@mail.example";
        mgLogin(openMgLogin(), "ivy01", "secret1");
        invoke(106);

        Dialog select = awaitDialog(SelectVerifyDialog.class);
        TextView tips = view(select, "tv_auth_tips");
        Spanned text = (Spanned) tips.getText();
        pause();
        // The first ClickableSpan in the tips text is the customer service link; its onClick is
        // called directly rather than through a touch.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(tips);
        String url = awaitStarted(activity).getStringExtra("url");
        // Rebuilt on a placeholder base so Uri parses what follows the first '?' as a query;
        // getQueryParameter decodes it, so a '+' sent unencoded would come back as a space and
        // fail the check.
        Uri query = Uri.parse("https://page.example/?" + url.substring(url.indexOf('?') + 1)); // the query follows the page's #route
        assertEquals("eve+games@mail.example", query.getQueryParameter("email"));
    }

    @Test
    public void deletionStaysAtTheGameDataUntilItsListCame() {
        Account account = SERVER.createMgAccount("finn01", "secret1");
        account.email = "finn@mail.example";
        // Every role list request now fails with code 1001.
        SERVER.fail("muser/user_game_role_list", 1001, "Try again later"); // the game data list never comes
        Dialog games = verifyToDelete("finn01", account.email);
        await(() -> !SERVER.requests("muser/user_game_role_list").isEmpty());
        tap(games, "btn_select_verify");
        // Checked right after the tap: without the list, the tap leaves the game data screen on
        // top.
        assertTrue(games.isShowing());
        assertFalse(shownDialog() instanceof DeleteModelDialog);
    }

    @Test
    public void emailIsBoundWithTheMailedCode() {
        Account guest = loginGuestAccount();
        // Function 109 opens the email binding form directly, without the bind list.
        invoke(109);
        Dialog bind = awaitDialog(BindEmailDialog.class);
        type(bind, "ed_bundle_email", "gus@mail.example");
        tap(bind, "tv_code_bundle_email_verify");
        await(() -> SERVER.lastEmailCode("gus@mail.example") != null);
        type(bind, "ed_bundle_email_verify", SERVER.lastEmailCode("gus@mail.example"));
        tap(bind, "btn_bundle_email");
        await(() -> !bind.isShowing());
        assertEquals("gus@mail.example", guest.email);
        // The bound email is also kept in the local session.
        assertEquals("gus@mail.example", UserInfoManager.getInstance().getEmail(activity));
    }

    @Test
    public void guestIsBoundToTheSuggestedMgAccount() {
        Account guest = loginGuestAccount();
        invoke(110);
        Dialog bind = awaitDialog(BindMgDialog.class);
        // The name field comes filled with a generated account name, which is submitted unchanged.
        String suggested = ((TextView) view(bind, "ed_name_login_member")).getText().toString();
        type(bind, "ed_pwd_login_member", "secret1");
        tap(bind, "btn_sign_login_member");
        await(() -> !bind.isShowing());
        assertEquals(suggested, guest.mgName);
        assertEquals("secret1", guest.password);
    }

    @Test
    public void suggestedMgAccountsUseAllTenDigits() {
        StringBuilder seen = new StringBuilder();
        // 200 generated names joined; only the presence of 8 and 9 somewhere is checked, not how
        // often digits occur.
        for (int i = 0; i < 200; i++) {
            seen.append(BindMgDialog.generateRandomAccount());
        }
        assertTrue(seen.toString().contains("8") && seen.toString().contains("9"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheMailedCode() {
        // The account name is itself an email, which is what the recovery form asks for.
        Account account = SERVER.createMgAccount("amy@mail.example", "oldpass1");
        AccountLoginDialog login = openMgLogin();
        tap(login, "tv_forget_login_member");
        Dialog forgot = awaitDialog(GetBackPasswordDialog.class);
        type(forgot, "ed_bundle_get_back_password", "amy@mail.example");
        tap(forgot, "btn_bundle_get_back_password");
        Dialog code = awaitDialog(EmailVerifyDialog.class);
        type(code, "ed_bundle_email_verify", SERVER.lastEmailCode("amy@mail.example"));
        tap(code, "btn_bundle_email_verify");
        Dialog reset = awaitDialog(ResetPasswordDialog.class);
        type(reset, "ed_pwd_reset1", "newpass1");
        type(reset, "ed_pwd_reset2", "newpass1");
        tap(reset, "btn_commit_reset");
        Dialog done = awaitDialog(ResetPasswordSuccessDialog.class);
        assertEquals("newpass1", account.password);
        tap(done, "btn_sign_login_member"); // back to the MG login, where the new password works
        mgLogin(awaitDialog(AccountLoginDialog.class), "amy@mail.example", "newpass1");
    }

    @Test
    public void acceptedCodeLeavesNoLoadingOverlayOverTheNewPasswordForm() {
        SERVER.createMgAccount("ola@mail.example", "oldpass1");
        tap(openMgLogin(), "tv_forget_login_member");
        Dialog forgot = awaitDialog(GetBackPasswordDialog.class);
        type(forgot, "ed_bundle_get_back_password", "ola@mail.example");
        tap(forgot, "btn_bundle_get_back_password");
        Dialog code = awaitDialog(EmailVerifyDialog.class);
        type(code, "ed_bundle_email_verify", SERVER.lastEmailCode("ola@mail.example"));
        tap(code, "btn_bundle_email_verify");
        awaitDialog(ResetPasswordDialog.class);
        // The overlay field must become null once the reset form is up.
        await(() -> loadingOverlay() == null);
    }

    @Test
    public void loadingOverlayDismissedRightAfterItsShowIsGone() {
        startGame();
        // Shows and dismisses the overlay at once, twenty times; after 200 ms of idling, a dismiss
        // that came before the show had finished must still leave no overlay.
        for (int i = 0; i < 20; i++) { // a server that answers at once
            OverlayManager.getInstance().showOverlay(activity);
            OverlayManager.getInstance().dismissOverlay();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertNull(loadingOverlay());
        }
    }

    /** MG login with password secret1, account deletion (106), both checks passed; returns the game data screen. */
    private Dialog verifyToDelete(String name, String mail) {
        mgLogin(openMgLogin(), name, "secret1");
        invoke(106);
        Dialog select = awaitDialog(SelectVerifyDialog.class);
        // Both checks chosen: MG account password and email code.
        clickRow(select, "rv_select_verify", "MG account");
        clickRow(select, "rv_select_verify", "Email");
        tap(select, "btn_select_verify");
        Dialog password = awaitDialog(VerifyPasswordDialog.class);
        type(password, "ed_pwd_login_member", "secret1");
        tap(password, "btn_sign_login_member");
        Dialog email = awaitDialog(VerifyEmailDialog.class); // sends the code as it opens
        await(() -> SERVER.lastEmailCode(mail) != null);
        type(email, "ed_pwd_login_member", SERVER.lastEmailCode(mail));
        tap(email, "btn_sign_login_member");
        return awaitDialog(GameInfoDeleteDialog.class);
    }

    /** The loading overlay OverlayManager has up, or null. */
    private static Object loadingOverlay() {
        try {
            // Reads OverlayManager's private overlayView by reflection; if that field is renamed,
            // this throws an AssertionError.
            Field overlay = OverlayManager.class.getDeclaredField("overlayView");
            overlay.setAccessible(true);
            return overlay.get(OverlayManager.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
