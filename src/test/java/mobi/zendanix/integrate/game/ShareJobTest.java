/*
 * Checks that the share, invite and like calls each ask the shared test server for share info with
 * their own type code and then use its answer. Each call then fills the #rolename# and #roleid#
 * placeholders with the role's name and id, logs the dialog text, or starts an activity whose
 * intent the test inspects. Tests change SERVER.shareDescription, and the @After method writes
 * back the value captured before the test so later tests read the server's own text. The last test
 * checks DateUtils.daysBetween under a zone with a daylight saving change and restores the default
 * zone in a finally block.
 */
package mobi.zendanix.integrate.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.TimeZone;

import app.session.DateUtils;
import mobi.zendanix.integrate.game.method.GameMethod;
import mobi.zendanix.integrate.game.method.SdkHandler;

public class ShareJobTest extends SdkJobTest {

    /**
     * JUnit builds a new instance for each test, so this holds the description from before the
     * test changed it; SERVER is static and shared, so without the restore a changed text would
     * leak into later tests.
     */
    private final String description = SERVER.shareDescription;

    @After
    public void restoreShareInfo() {
        SERVER.shareDescription = description;
    }

    /**
     * With the description "#rolename# (#roleid#) wants you", this role makes the filled text
     * "Hero (r7) wants you", as the first test asserts.
     */
    private static RoleShareInfo hero() {
        RoleShareInfo info = new RoleShareInfo();
        info.setRoleName("Hero");
        info.setRoleId("r7");
        return info;
    }

    /** The share type of the latest share-info request (the server keeps requests of earlier tests). */
    private static String lastShareType() {
        java.util.List<stub.server.Req> r = SERVER.requests("FbShare/shareInfo");
        // Takes the last element because the list also holds requests from earlier tests; with no
        // share-info request at all, r.size() - 1 is -1 and get throws.
        return r.get(r.size() - 1).str("type");
    }

    private static boolean logged(String tag, String text) {
        // Matches by substring over every entry of the tag, so an entry with more text around the
        // expected part still counts.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void facebookShareFillsTheServerTextAndTellsTheListener() {
        SERVER.shareDescription = "#rolename# (#roleid#) wants you";
        startGameAndInit();
        GameMethod.getInstance().setGameSDKFacebookShareListener(new GameSDKFacebookShareListener() {
            public void onShareSuccess() { told.add("onShareSuccess"); }
            public void onShareCancel() { told.add("onShareCancel"); }
            public void onShareFailed(int code, String message) { told.add("onShareFailed " + code + " " + message); }
        });
        GameMethod.getInstance().facebookShare(hero());
        awaitTold("onShareCancel"); // the stand-in dialog: the player leaves it
        // The type codes these tests expect: 5 for a Facebook share, 1 for an invite, 4 for Line,
        // 6 for KakaoTalk and 2 for a like.
        assertEquals("5", lastShareType());
        assertTrue(logged("ShareDialog", SERVER.shareUrl + ", Hero (r7) wants you"));
    }

    @Test
    public void facebookInviteSendsTheServerTextAndTellsTheListener() {
        startGameAndInit();
        SdkHandler handler = SdkHandler.getInstance();
        handler.setGameSDKFacebookInviteListener(new GameSDKFacebookInviteListener() {
            public void onInviteSuccess(int count) { told.add("onInviteSuccess " + count); }
            public void onInviteCancel() { told.add("onInviteCancel"); }
            public void onInviteFailed(int code, String message) { told.add("onInviteFailed " + code + " " + message); }
        });
        handler.facebookInvite();
        awaitTold("onInviteCancel");
        assertEquals("1", lastShareType());
        // The description is left as the server has it here, so the dialog text is the server's
        // title and description joined by ": ".
        assertTrue(logged("GameRequestDialog", SERVER.shareTitle + ": " + SERVER.shareDescription));
    }

    @Test
    public void lineShareOpensLineWithTheServerTextFilled() {
        SERVER.shareDescription = "#rolename# [#roleid#] wants you";
        startGameAndInit();
        GameMethod.getInstance().lineShare(hero());
        Intent started = awaitStarted(activity);
        assertEquals("4", lastShareType());
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("line://msg/text/Hero [r7] wants you " + SERVER.shareUrl, started.getDataString());
    }

    @Test
    public void kakaoShareHandsTheFilledTextToKakaoTalk() {
        SERVER.shareDescription = "#rolename# [#roleid#] wants you";
        startGameAndInit();
        GameMethod.getInstance().kakaoShare(hero());
        Intent started = awaitStarted(activity);
        assertEquals("6", lastShareType());
        assertEquals(Intent.ACTION_SEND, started.getAction());
        assertEquals("com.kakao.talk", started.getPackage());
        assertEquals("Hero [r7] wants you " + SERVER.shareUrl, started.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void facebookLikeOpensTheLinkItGot() {
        startGameAndInit();
        GameMethod.getInstance().facebookLike();
        Intent started = awaitStarted(activity);
        assertEquals("2", lastShareType());
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(SERVER.shareUrl, started.getDataString());
    }

    /** The invite count skips accounts recorded within 7 days, counted by DateUtils.daysBetween. */
    @Test
    public void inviteDayCountHoldsAcrossADaylightSavingChange() throws Exception {
        // Saves the JVM default zone, which every other test also uses, so the finally block can
        // put it back even if the assertion fails.
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York")); // clocks go forward on 2024-03-10
            // The span holds the spring-forward day, so it lasts 167 hours rather than 168;
            // dividing elapsed time by 24 hours would give 6, while a calendar-day count gives the
            // expected 7.
            assertEquals(7, DateUtils.daysBetween("2024-03-05", "2024-03-12"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
