package com.zendanix.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import mobi.zendanix.integrate.game.method.GameApplication;
import stub.server.StubServer;

/**
 * Starts the example game: the stand-in backend, then GameActivity under Robolectric with
 * GameApplication as its Application, as a device would. Prints what the SDK reports ("[game]")
 * and the screens it shows ("[screen]"). Run: mvn -B test -Pstart
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class StartExample {
    @Rule public final StubServer server = new StubServer();

    @Test
    public void start() throws Exception {
        ShadowLog.stream = Boolean.getBoolean("sdk.log") ? System.out : null;
        System.out.println("[start] app init done: data.sm read, game " + mobi.zendanix.integrate.game.Conf.gameId);
        Robolectric.buildActivity(GameActivity.class).setup();
        Dialog shown = null;
        for (int i = 0; i < 300 && shown == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) {
                shown = d;
            }
        }
        System.out.println("[start] backend answered: " + server.requests("sdk/init").size() + " sdk/init request(s)");
        System.out.println("[screen] " + (shown == null ? "no dialog" : shown.getClass().getSimpleName() + " on screen"));
    }
}
