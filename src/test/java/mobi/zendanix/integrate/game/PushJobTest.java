/*
 * Checks the SDK's push side: FCM token uploads to muser/change_msg_token, the reports of a
 * received push and of a tap on it, heartbeats, and a language upload that is retried after a
 * failure. Each test starts the game and logs in as a guest through the overridden loginAsGuest,
 * which empties told. Results are read from SERVER's requests, accounts and heartbeats, from
 * PrefsStore, and from SmTjSdk log lines. Conf statics and SERVER's heart_interval outlive a test,
 * so tests that change them restore them in finally.
 */
package mobi.zendanix.integrate.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import app.session.PrefsStore;
import app.session.PushTokenUploader;
import mobi.zendanix.integrate.game.method.GameMethod;
import mobi.zendanix.integrate.service.FcmService;
import stub.server.Req;

public class PushJobTest extends SdkJobTest {

    /** A guest login, then a clean slate of what the game was told; returns the account id. */
    @Override
    protected String loginAsGuest() {
        // Empties told after each guest login, so later awaitTold calls see only what came after
        // it, such as the second login's messages.
        String id = super.loginAsGuest();
        told.clear();
        return id;
    }

    /** The heartbeats the server got after the first skip ones (read under the server's lock). */
    private static List<Map<String, String>> heartbeats(int skip) {
        synchronized (SERVER) {
            // Copies the tail, since subList is only a view of a list the server keeps appending
            // to.
            return new ArrayList<>(SERVER.heartbeats.subList(skip, SERVER.heartbeats.size()));
        }
    }

    /** What the statistics stand-in recorded for push events. */
    private static List<String> pushReports() {
        // Keeps only the messages that start with "push ".
        return ShadowLog.getLogsForTag("SmTjSdk").stream().map(l -> l.msg).filter(m -> m.startsWith("push ")).collect(Collectors.toList());
    }

    @Test
    public void fcmTokenGoesUpOnceAfterLoginAndWhenTheGameHandsOne() {
        startGameAndInit();
        // The stored device token sits in the "firebase_token" prefs under "token".
        String deviceToken = PrefsStore.getInstance().getString(activity, "firebase_token", "token", "");
        assertFalse(deviceToken.isEmpty()); // from FCM at start
        // A baseline count, so the checks hold whatever was uploaded at start.
        int sent = SERVER.requests("muser/change_msg_token").size();
        String id = loginAsGuest();
        // Wall-clock time of the first login, for the 1 s login guard below.
        long firstLogin = System.currentTimeMillis();
        await(() -> SERVER.requests("muser/change_msg_token").size() == sent + 1);
        Req up = SERVER.requests("muser/change_msg_token").get(sent);
        assertEquals(deviceToken, up.str("token"));
        assertEquals(id, up.str("login_account"));
        assertEquals(deviceToken, SERVER.account(id).pushToken);
        GameMethod.getInstance().logout(activity);
        awaitTold("onLogoutSuccess");
        await(() -> System.currentTimeMillis() - firstLogin > 1000); // the SDK refuses a login within 1 s of the last
        loginAsGuest(); // same account, token and language: nothing new to send

        GameMethod.getInstance().uploadFcmToken("game-token-2", 0); // always sent: the second upload in all
        // The account's push state must match the 0 passed as the second argument.
        await(() -> "game-token-2".equals(SERVER.account(id).pushToken) && SERVER.account(id).pushState == 0);
        assertEquals(sent + 2, SERVER.requests("muser/change_msg_token").size());
        // The game's token also replaces the stored device token.
        assertEquals("game-token-2", PrefsStore.getInstance().getString(activity, "firebase_token", "token", ""));
    }

    @Test
    public void pushMessageAndItsTapAreReported() {
        startGameAndInit();
        String id = loginAsGuest();
        Bundle push = new Bundle();
        push.putString("google.message_id", "0:1700000000000001");
        push.putString("from", "100000000001");
        push.putString("gcm.notification.title", "Double XP");
        push.putString("gcm.notification.body", "Double XP all weekend");
        // Built through Robolectric so the service has a Context when onMessageReceived runs.
        FcmService service = Robolectric.buildService(FcmService.class).create().get();
        service.onMessageReceived(new RemoteMessage(push));
        String received = pushReports().get(0);
        // The received push must be reported with action=1 and its title; the tap below must be
        // reported with action=2.
        assertTrue(received, received.startsWith("push game=401 account=" + id + " action=1 "));
        assertTrue(received.contains("\"title\":\"Double XP\""));

        // The tap carries the same extras as the push, so its report can name the message id.
        Intent tap = new Intent(Intent.ACTION_MAIN).putExtras(push);
        GameMethod.getInstance().onNewIntent(activity, tap);
        String tapped = pushReports().get(1);
        assertTrue(tapped, tapped.startsWith("push game=401 account=" + id + " action=2 "));
        assertTrue(tapped.contains("0:1700000000000001"));
    }

    @Test
    public void heartbeatReportsOnlineTimeWhenInitSetsAnInterval() {
        SERVER.init.put("heart_interval", 1);
        // Baseline, so heartbeats(beats) sees only this test's beats.
        int beats = SERVER.heartbeats.size();
        try {
            startGameAndInit();
            String id = loginAsGuest();
            await(() -> heartbeats(beats).stream().anyMatch(b -> id.equals(b.get("login_account"))));
            assertEquals("0", heartbeats(beats).get(0).get("heart_interval")); // one at init, before any login
            Map<String, String> beat = heartbeats(beats).stream().filter(b -> id.equals(b.get("login_account"))).findFirst().get();
            assertEquals("1", beat.get("heart_interval"));
            assertEquals("1", beat.get("os"));
        } finally {
            SERVER.init.put("heart_interval", 0);
            GameMethod.getInstance().onDestroy(activity); // the game's own stop
        }
    }

    @Test
    public void heartbeatSendsTheRoleIdAsTheGameGaveIt() {
        SERVER.init.put("heart_interval", 1);
        int beats = SERVER.heartbeats.size();
        // The role saved below changes these Conf statics, so they are kept here and put back in
        // finally.
        String serverId = Conf.gameServerId, roleId = Conf.roleId;
        try {
            startGameAndInit();
            loginAsGuest();
            RoleInfo role = new RoleInfo();
            role.setAreaId("7");
            // A role id with '+', spaces and '&' must reach the server exactly as the game gave
            // it.
            role.setRoleId("Knight+1 & Co");
            GameMethod.getInstance().saveRoleInfo(activity, role);
            await(() -> heartbeats(beats).stream().anyMatch(b -> "Knight+1 & Co".equals(b.get("role_id")) && "7".equals(b.get("game_server_id"))));
        } finally {
            SERVER.init.put("heart_interval", 0);
            GameMethod.getInstance().onDestroy(activity);
            Conf.gameServerId = serverId;
            Conf.roleId = roleId;
        }
    }

    @Test
    public void aLanguageChangeWhoseUploadFailedIsSentAtTheNextReport() {
        startGameAndInit();
        loginAsGuest();
        // Waits for save_token to be stored before the language changes.
        await(() -> !PrefsStore.getInstance().getString(activity, "firebase_token", "save_token", "").isEmpty());
        String language = Conf.languageLabel;
        try {
            // Picks a label other than the current one, so a change always happens.
            Conf.languageLabel = "FR".equals(language) ? "DE" : "FR"; // the player changed the device language
            int sent = SERVER.requests("muser/change_msg_token").size();
            SERVER.fail("muser/change_msg_token", 1, "Server busy");
            PushTokenUploader.uploadPushToken(activity, false);
            // The failed upload still counts as a request at SERVER.
            await(() -> SERVER.requests("muser/change_msg_token").size() == sent + 1);
            // Failures are cleared before the retry, so the second upload can succeed.
            SERVER.clearFailures();
            PushTokenUploader.uploadPushToken(activity, false); // the next report, as at the next login
            await(() -> SERVER.requests("muser/change_msg_token").size() == sent + 2);
            // last_lang must become the new label only once an upload got through.
            await(() -> Conf.languageLabel.equals(PrefsStore.getInstance().getString(activity, "sys", "last_lang", ""))); // recorded once it went up
        } finally {
            Conf.languageLabel = language;
        }
    }
}
