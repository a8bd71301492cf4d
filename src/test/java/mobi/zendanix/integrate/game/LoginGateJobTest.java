/*
 * Tests the dialogs that init can place between login(activity) and the login chooser, driven by
 * the server's channel_config keys service_popup and privacy_popup and by its serverOpenTime. With
 * terms enabled, PrivacyDialog must be confirmed before NewLoginDialog appears. With privacy
 * enabled, an email register stops on PrivacyNoticeDialog, and no muser/email_login request is
 * sent until the player agrees. The notice is also shown over a later Activity, and a server-open
 * countdown hands over to the chooser when it runs out. An @After step resets all three settings,
 * because SERVER is shared.
 */
package mobi.zendanix.integrate.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.session.DialogHelper;
import mobi.zendanix.integrate.common.ui.PrivacyNoticeDialog;
import mobi.zendanix.integrate.game.method.GameMethod;
import smwl.dialog.CountdownDialog;
import smwl.dialog.PrivacyDialog;
import smwl.dialog3.EmailLoginDialog;
import smwl.dialog3.NewLoginDialog;

/** What init can put before the login chooser: the terms consent and the server-open countdown. */
public class LoginGateJobTest extends SdkJobTest {

    @After
    public void serverDefaults() {
        // Defaults restored after each test: the terms popup is closed, the privacy notice is off,
        // and there is no opening time.
        SERVER.channelConfig.put("service_popup", Map.of("type", "close", "lang", Collections.emptyList()));
        SERVER.channelConfig.put("privacy_popup", "0");
        SERVER.serverOpenTime = 0;
    }

    @Test
    public void termsAreAgreedBeforeLoginAndPrivacyBeforeAnEmailRegister() {
        // "open_all" makes the terms dialog appear before the chooser, and "1" for privacy_popup
        // makes the notice appear before an email register.
        SERVER.channelConfig.put("service_popup", Map.of("type", "open_all", "lang", Collections.emptyList()));
        SERVER.channelConfig.put("privacy_popup", "1");
        startGameAndInit();
        GameMethod.getInstance().login(activity);
        click(awaitDialog(PrivacyDialog.class), "btn_confirm");
        NewLoginDialog chooser = awaitDialog(NewLoginDialog.class);

        click(chooser, "tv_email_bar");
        EmailLoginDialog login = awaitDialog(EmailLoginDialog.class);
        long opened = System.currentTimeMillis();
        await(() -> System.currentTimeMillis() - opened > 200); // DialogHelper drops a dialog opened within 200 ms as a double tap
        click(login, "tv_register");
        // The register screen is another EmailLoginDialog instance, so the wait demands one that
        // is not the login dialog already shown.
        await(() -> shownDialog() instanceof EmailLoginDialog && shownDialog() != login);
        EmailLoginDialog register = (EmailLoginDialog) shownDialog();
        type(register, "ed_name_login_member", "newplayer@mail.example");
        click(register, "tv_send_code");
        // The code is sent asynchronously, so the test polls until the server has recorded one for
        // this address.
        await(() -> SERVER.lastEmailCode("newplayer@mail.example") != null);
        type(register, "ed_email_code", SERVER.lastEmailCode("newplayer@mail.example"));
        // The count is taken before the tap, so the next assertion shows that the tap sent no
        // login request while the notice was pending.
        int before = SERVER.requests("muser/email_login").size();
        click(register, "btn_sign_login_member");
        PrivacyNoticeDialog privacy = awaitDialog(PrivacyNoticeDialog.class);
        assertEquals(before, SERVER.requests("muser/email_login").size());
        click(privacy, "agree_btn");
        // The account id is what follows the prefix in the told string, and the server's account
        // under that id must hold the registered email.
        String account = awaitTold("onLoginSuccess ").substring("onLoginSuccess ".length());
        assertEquals("newplayer@mail.example", SERVER.accounts.get(account).email);
    }

    @Test
    public void privacyNoticeAskedForByALaterActivityIsShownOverIt() {
        SERVER.channelConfig.put("privacy_popup", "1");
        startGameAndInit();
        // The first notice is shown and dismissed on the first screen, which is then destroyed.
        DialogHelper.showPrivacyNoticeDialog(activity, false, () -> { });
        awaitDialog(PrivacyNoticeDialog.class).dismiss();
        controller.pause().stop().destroy(); // the game moves on to its next Activity
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        DialogHelper.showPrivacyNoticeDialog(next, false, () -> { });
        // The notice counts only if its owner Activity is the new screen.
        await(() -> shownDialog() instanceof PrivacyNoticeDialog && shownDialog().getOwnerActivity() == next);
    }

    @Test
    public void serverOpenCountdownRunsOutIntoTheChooser() {
        // The opening time is in seconds, 30 s ahead; the dialog counts it down on the looper
        // clock, so the test does not wait 30 real seconds.
        SERVER.serverOpenTime = System.currentTimeMillis() / 1000 + 30; // counted down on the looper clock
        startGameAndInit();
        GameMethod.getInstance().login(activity);
        CountdownDialog countdown = awaitDialog(CountdownDialog.class);
        assertEquals(SERVER.serverOpenTitle, ((TextView) view(countdown, "tv_sub_title")).getText().toString());
        // Waits until less than one minute remains, shown as "00:00:ss".
        await(() -> ((TextView) view(countdown, "tv_countdown")).getText().toString().startsWith("00:00:"));
        awaitDialog(NewLoginDialog.class);
        // Once the countdown has run out, the chooser takes its place and the countdown dialog is
        // no longer showing.
        assertTrue(!countdown.isShowing());
    }
}
