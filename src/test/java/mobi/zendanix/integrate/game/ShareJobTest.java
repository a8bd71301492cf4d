package mobi.zendanix.integrate.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import mobi.zendanix.integrate.game.method.GameMethod;
import mobi.zendanix.integrate.game.method.SdkHandler;

public class ShareJobTest extends SdkJobTest {

    private final String description = SERVER.shareDescription;

    @After
    public void restoreShareInfo() {
        SERVER.shareDescription = description;
    }

    private static RoleShareInfo hero() {
        RoleShareInfo info = new RoleShareInfo();
        info.setRoleName("Hero");
        info.setRoleId("r7");
        return info;
    }

    /** The share type of the latest share-info request (the server keeps requests of earlier tests). */
    private static String lastShareType() {
        java.util.List<stub.server.Req> r = SERVER.requests("FbShare/shareInfo");
        return r.get(r.size() - 1).str("type");
    }

    private static boolean logged(String tag, String text) {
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
        assertTrue(logged("GameRequestDialog", SERVER.shareTitle + ": " + SERVER.shareDescription));
    }

    @Test
    public void lineShareOpensLineWithTheServerText() {
        startGameAndInit();
        GameMethod.getInstance().lineShare(hero());
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals("line://msg/text/" + SERVER.shareDescription + " " + SERVER.shareUrl, started[0].getDataString());
    }

    @Test
    public void kakaoShareAndFacebookLikeReachTheChannelLayer() {
        startGameAndInit();
        GameMethod.getInstance().kakaoShare(hero());
        GameMethod.getInstance().facebookLike();
        assertTrue(logged("ZendaNixSdk", "kakaoShare() is not available"));
        assertTrue(logged("ZendaNixSdk", "facebookLike() is not available"));
    }
}
