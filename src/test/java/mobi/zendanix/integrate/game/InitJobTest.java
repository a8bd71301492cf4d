/*
 * Tests the SDK's start-up path against the test server from SdkJobTest: application init, the
 * sdk/init request, its retries and the retry dialog on failure, including on a recreated
 * Activity, init with no init listener, the device tag fallback, the exit confirmation,
 * sensitive-word loading and masking, and the orientation and version settings. SERVER.received is
 * cleared before each test, so request counts start at zero. Listener callbacks are gathered as
 * strings in told, and the tests wait on those strings with awaitTold.
 */
package mobi.zendanix.integrate.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;

import app.dialog.InitFailDialog;
import app.session.DeviceInfoProvider;
import app.session.PrefsStore;
import mobi.zendanix.integrate.game.method.GameMethod;

public class InitJobTest extends SdkJobTest {

    @Before
    public void countFromHere() {
        // SERVER.received is shared across tests, so it is emptied before each one to make the
        // request counts in that test exact.
        SERVER.received.clear();
    }

    @Test
    public void appAndSdkInitReachTheGame() {
        assertEquals(401, Conf.gameId); // data.sm, read at app init
        startGameAndInit();
        // One successful init sends exactly one sdk/init request.
        assertEquals(1, SERVER.requests("sdk/init").size());
    }

    @Test
    public void deviceInfoOnceBuiltIsGivenWithoutAContext() {
        startGameAndInit(); // every request carried the device info
        // The call with a null context returns the same object as the one built with the Activity,
        // which shows the device info is kept once built.
        assertSame(DeviceInfoProvider.getInstance().getDeviceInfo(activity), DeviceInfoProvider.getInstance().getDeviceInfo(null));
    }

    @Test
    public void initFailureRetriesThreeTimesThenOffersRetry() {
        SERVER.failInit(1);
        startGame();
        InitFailDialog dialog = awaitDialog(InitFailDialog.class);
        // Four requests in all: the first attempt, then three retries, before the dialog is shown.
        assertEquals(4, SERVER.requests("sdk/init").size()); // first try + 3 retries
        // a server error code reaches ApiCallback.onError: the game hears "connection lost"
        assertEquals("onInitFailed -1 " + activity.getString(com.zendanix.overseas.sdk.R.string.connection_lost),
                awaitTold("onInitFailed"));
        // While init keeps failing, onInitSuccess must never be reported.
        assertFalse(told.contains("onInitSuccess"));

        // Failures are cleared before the retry button is tapped, so that retry succeeds and the
        // dialog closes.
        SERVER.clearFailures();
        click(dialog, "btn_bundle_check");
        awaitTold("onInitSuccess");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void initFailureOnARecreatedScreenOffersRetryThere() {
        SERVER.failInit(1);
        startGame();
        awaitDialog(InitFailDialog.class);
        // Destroys the first screen while its failure dialog is up; a new Activity is then built
        // and handed to onCreate.
        controller.pause().stop().destroy(); // the game's screen is recreated, init fails again
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        GameMethod.getInstance().onCreate(activity, null);
        // The wait requires the dialog's Activity to be the new screen, so a dialog still tied to
        // the destroyed one does not count.
        await(() -> shownDialog() instanceof InitFailDialog && screenOf(shownDialog()) == activity);
        InitFailDialog dialog = (InitFailDialog) shownDialog();

        SERVER.clearFailures();
        click(dialog, "btn_bundle_check");
        awaitTold("onInitSuccess");
        assertFalse(dialog.isShowing());
        assertSame(activity, screenOf(dialog));
    }

    /** The Activity a dialog was built on. */
    private static Activity screenOf(Dialog dialog) {
        // Unwraps wrapper contexts, such as a themed wrapper, until an Activity is reached. Every
        // context on the way must be a ContextWrapper, or the cast throws.
        Context c = dialog.getContext();
        while (!(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return (Activity) c;
    }

    @Test
    public void initSucceedsForAGameThatSetsNoInitListener() {
        GameMethod sdk = GameMethod.getInstance();
        sdk.setGameSDKLoginListener(new GameSDKLoginListener() {
            public void onLoginSuccess(UserInfo userInfo) { told.add("onLoginSuccess " + userInfo.getLoginAccount()); }
            public void onLoginFailed(int code, String message) { told.add("onLoginFailed " + code + " " + message); }
            public void onLoginCancel() { told.add("onLoginCancel"); }
        });
        // No init listener is set on this path; only the login listener is set, before onCreate.
        activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        sdk.onCreate(activity, null);
        sdk.login(activity); // held until init is done, then shows the chooser
        awaitDialog(smwl.dialog3.NewLoginDialog.class);
    }

    @Test
    public void aDeviceWithNoAdIdNorAndroidIdIsTaggedWithPackIdThenTime() {
        // Conf holds no tag, as in a new process; the Play services stand-in gives no ad id, Robolectric no android id
        Conf.smTag = null;
        GameMethod.getInstance().applicationInit(RuntimeEnvironment.getApplication());
        // The tag is written to preferences asynchronously, so the test polls until it is there.
        await(() -> PrefsStore.getInstance().getString(RuntimeEnvironment.getApplication(), "sp_sm_tag", "SM_TAG", null) != null);
        String tag = PrefsStore.getInstance().getString(RuntimeEnvironment.getApplication(), "sp_sm_tag", "SM_TAG", null);
        assertTrue(tag, tag.startsWith("1001")); // data.sm's pack_id
        // Everything after the four-character prefix must parse as a long and fall within the last
        // 600,000 ms (ten minutes) of the current time.
        long time = Long.parseLong(tag.substring(4)); // then the time it was made: in this run
        assertTrue(tag, time > System.currentTimeMillis() - 600_000 && time <= System.currentTimeMillis());
    }

    @Test
    public void exitAsksTheGameToConfirm() {
        startGameAndInit();
        GameMethod.getInstance().exit(activity);
        // The negative button must end with the game told "onCancel 1", and a second exit with the
        // positive button must end with "onExit 0".
        pressExitButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("onCancel 1", told.get(told.size() - 1));

        GameMethod.getInstance().exit(activity);
        pressExitButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("onExit 0", told.get(told.size() - 1));
    }

    /**
     * Checks that the latest alert dialog is showing with the confirm_exit text, taps the given
     * button, and runs the main looper so the click's posted work finishes before checking that
     * the dialog has closed.
     */
    private void pressExitButton(int which) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(com.zendanix.overseas.sdk.R.string.confirm_exit),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(which).performClick();
        // Without idling the main looper, the dismissal and the listener call might not have run
        // yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sensitiveWordsLoadAtInitAndAreMasked() {
        startGameAndInit(); // init's channel_config has sensitive_word_switch 1
        GameMethod sdk = GameMethod.getInstance();
        // The word list is fetched after init on its own, so the test waits until it holds a known
        // word before it tests masking.
        await(() -> sdk.getSensitiveWords() != null && sdk.getSensitiveWords().contains("spamword"));
        // The list is fetched only once per init.
        assertEquals(1, SERVER.requests("detect/get_sensitive_word").size());
        // The whole matched word is replaced by a single "*", whatever its length, and text
        // without a listed word comes back unchanged.
        assertEquals("* is here", sdk.filterSensitiveWord("badword is here"));
        assertEquals("nothing bad", sdk.filterSensitiveWord("nothing bad"));
    }

    @Test
    public void settingsAndVersions() throws Exception {
        GameMethod sdk = GameMethod.getInstance();
        int before = Conf.screenOrient;
        // Conf.screenOrient is static and shared, so the finally block restores it even when an
        // assertion fails.
        try {
            sdk.setScreenOrientation(2);
            assertEquals(2, Conf.screenOrient);
            sdk.setScreenOrientation(3); // only 1, 2 and 4 are kept
            assertEquals(2, Conf.screenOrient);
        } finally {
            Conf.screenOrient = before;
        }
        // Reads channel.sm from the classpath and takes its "ver" field; getZendanixVersion must
        // return that same string.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("assets/channel.sm")) {
            String ver = new JSONObject(new String(in.readAllBytes(), "UTF-8")).getString("ver");
            assertEquals(ver, sdk.getZendanixVersion());
        }
    }
}
