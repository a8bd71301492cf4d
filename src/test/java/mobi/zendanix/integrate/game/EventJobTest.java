/*
 * Robolectric tests of the SDK's event forwarding to its trackers, ad calls, store review and deep
 * links. Results are read from ShadowLog tags, the stub SERVER's records and the activities
 * started on the application. Tests that change SERVER settings rely on restoreSettings to put
 * them back after each test. Deep-link tests hand intents to onNewIntent, wait for the ACTION_VIEW
 * intent the SDK starts, and check its account and session against SERVER.
 */
package mobi.zendanix.integrate.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import mobi.zendanix.integrate.game.method.GameMethod;
import stub.server.StubServer;

/** Event logging, ads, store review and deep links. */
public class EventJobTest extends SdkJobTest {

    /**
     * Deep-link destination; started intents are matched by this prefix, since the SDK adds query
     * parameters.
     */
    private static final String DEST = "https://game.example/event/index.html";

    /** The settings these tests change, put back for the next test (the server outlives a test). */
    @After
    public void restoreSettings() {
        // Back to report switch on, web2app off and an empty pixel cache, the state the tests that
        // do not set them expect.
        SERVER.init.put("facebook_event_report_switch", 1);
        SERVER.channelConfig.put("web2app", "0");
        SERVER.fbPixelCache.clear();
    }

    private static boolean logged(String tag, String text) {
        // True if any line logged under tag contains text; the trackers are checked only through
        // what they log.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    private static Bundle bundle(String key, String value) {
        Bundle b = new Bundle();
        b.putString(key, value);
        return b;
    }

    /** Waits for a started Activity whose intent matches, and returns that intent. */
    private static Intent awaitStarted(Predicate<Intent> match) {
        // getNextStartedActivity removes each intent it returns, so every drained intent is kept
        // in seen to be matched and returned from.
        List<Intent> seen = new ArrayList<>();
        await(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                seen.add(i);
            }
            return seen.stream().anyMatch(match);
        });
        return seen.stream().filter(match).findFirst().get();
    }

    /** The dest page opened with the account and a live session of it. */
    private static void assertRedirected(String account) {
        // The started intent's data must begin with DEST; its query carries loginAccount and
        // sessionId.
        Intent view = awaitStarted(i -> i.getDataString() != null && i.getDataString().startsWith(DEST));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        Uri uri = view.getData();
        assertEquals(account, uri.getQueryParameter("loginAccount"));
        // The sessionId must name a session SERVER holds for that same account; an unknown id
        // gives a null session and the next line fails.
        StubServer.Session session = SERVER.sessions.get(uri.getQueryParameter("sessionId"));
        assertEquals(SERVER.account(account).id, session.accountId);
    }

    // ---- event logging ----

    @Test
    public void eventsReachTheirTrackers() {
        startGameAndInit();
        GameMethod sdk = GameMethod.getInstance();
        sdk.facebookLogEvent(activity, "level_up", bundle("level", "5"));
        sdk.firebaseLogEvent("tutorial_done", bundle("step", "3"));
        sdk.adjustLogEvent("abc123", Collections.singletonMap("order", "o1"));
        sdk.tiktokLogEvent("Purchase", Collections.singletonMap("value", "9.99"));

        // The expected text pins both the event name and its parameters.
        assertTrue(logged("AppEventsLogger", "logEvent(level_up, Bundle[{level=5}])"));
        // fb_event_report (from init's facebook_event_report_switch) mirrors the event to the stats SDK
        assertTrue(logged("SmTjSdk", "[debug] Facebook event [level_up] upload."));
        assertTrue(logged("FirebaseAnalytics", "logEvent(tutorial_done, Bundle[{step=3}])"));
        assertTrue(logged("Adjust", "trackEvent(AdjustEvent{abc123, partner={order=o1}})"));
        assertTrue(logged("TikTokBusinessSdk", "trackTTEvent(TTBaseEvent{Purchase, {value=9.99}})"));
    }

    @Test
    public void facebookEventIsNotMirroredWhenTheReportSwitchIsOff() {
        // Turned off before init, as the switch arrives with the init reply.
        SERVER.init.put("facebook_event_report_switch", 0);
        startGameAndInit();
        GameMethod.getInstance().facebookLogEvent(activity, "level_up", null);
        // A null Bundle is logged with no parameter list.
        assertTrue(logged("AppEventsLogger", "logEvent(level_up)"));
        assertFalse(logged("SmTjSdk", "Facebook event [level_up]"));
    }

    @Test
    public void web2appForwardsTheRegistrationPixelFromTheServerCache() {
        // web2app is on and an fbc/fbp pair is cached before init, so init is expected to send a
        // CompleteRegistration pixel carrying both values.
        SERVER.channelConfig.put("web2app", "1");
        SERVER.fbPixelCache.put("fbc", "fb.1.1700000000.click");
        SERVER.fbPixelCache.put("fbp", "fb.1.1700000000.browser");
        // Index before is where the new pixel event lands, since earlier tests may have left some.
        int before = SERVER.pixelEvents.size();
        startGameAndInit();
        await(() -> SERVER.pixelEvents.size() > before);
        Map<String, String> pixel = SERVER.pixelEvents.get(before);
        assertEquals("CompleteRegistration", pixel.get("event_name"));
        assertEquals("fb.1.1700000000.click", pixel.get("fbc"));
        assertEquals("fb.1.1700000000.browser", pixel.get("fbp"));
    }

    // ---- ads ----

    @Test
    public void adsFollowTheInitAdConfig() {
        startGameAndInit();
        GameMethod sdk = GameMethod.getInstance();
        sdk.setGameSDKAdListener(new GameSDKAdListener() {
            public void onAdClosed(String scenario, boolean rewarded) { told.add("onAdClosed " + scenario + " " + rewarded); }
            public void onAdFailed(String scenario, String message) { told.add("onAdFailed " + scenario); }
        });
        sdk.entryAdScenario("reward");
        // Entering the reward scenario reports an ad request with the stub app and ad unit to the
        // stats SDK.
        assertTrue(logged("SmTjSdk", "adnet=stub-max-app adid=stub-reward-unit cpid=" + Constants.TjType.AD_REQUEST));

        assertTrue(sdk.isAdReady("reward"));
        assertFalse(sdk.isAdReady("banner"));
        // Only reward is ready, so the last two told entries must be the reward close, rewarded
        // true, then the banner failure.
        sdk.showAd("reward");
        sdk.showAd("banner");
        assertEquals(List.of("onAdClosed reward true", "onAdFailed banner"), told.subList(told.size() - 2, told.size()));
    }

    // ---- store review ----

    @Test
    public void storeReviewOpensTheStorePageAndTellsTheListener() {
        startGameAndInit();
        GameMethod.getInstance().setGameReviewListener(new GameSDKReviewListener() {
            public void onReviewSuccess() { told.add("onReviewSuccess"); }
            public void onReviewFailed(int code, String message) { told.add("onReviewFailed " + code); }
        });
        GameMethod.getInstance().launchStoreReview();
        awaitTold("onReviewSuccess");
        // Besides the success callback, the store page for this package must be opened.
        awaitStarted(i -> ("market://details?id=" + activity.getPackageName()).equals(i.getDataString()));
    }

    // ---- deep links ----

    @Test
    public void showurlIntentOpensTheBrowser() {
        startGameAndInit();
        // A showurl extra is opened in the browser by an ACTION_VIEW intent.
        GameMethod.getInstance().onNewIntent(activity, new Intent().putExtra("showurl", "https://game.example/news/index.html"));
        Intent view = awaitStarted(i -> i.getDataString() != null && i.getDataString().startsWith("https://game.example/news/index.html"));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
    }

    @Test
    public void destIsOpenedAfterLogin() {
        startGameAndInit();
        // The dest link arrives before login and must be opened only once the guest login below
        // completes.
        GameMethod.getInstance().onNewIntent(activity,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://game.example/open?dest=" + Uri.encode(DEST))));
        // loginAsGuest returns the account, which the redirect must carry together with a live
        // session.
        assertRedirected(loginAsGuest());
    }

    @Test
    public void smgameLoginLinkOpensTheRedirectWithTheSession() {
        startGameAndInit();
        String account = loginAsGuest();
        // With a session already live, the smgame login link must open the redirect without a
        // further login.
        GameMethod.getInstance().onNewIntent(activity,
                new Intent(Intent.ACTION_VIEW, Uri.parse("smgame://game/login?dest=" + Uri.encode(DEST))));
        assertRedirected(account);
    }
}
