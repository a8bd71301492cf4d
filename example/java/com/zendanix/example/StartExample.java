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
import java.util.function.BooleanSupplier;

import mobi.zendanix.integrate.game.method.GameApplication;
import stub.server.StubServer;

/**
 * Starts the example game: the stand-in backend, then GameActivity under Robolectric with
 * GameApplication as its Application, as a device would. Prints what the SDK reports ("[game]")
 * and the screens it shows ("[screen]"); at the login chooser it taps the guest login as a player
 * would ("[player]"). Run: mvn -B test -Pstart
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
        runUntil(() -> shown() != null);
        Dialog chooser = shown();
        System.out.println("[start] backend answered: " + server.requests("sdk/init").size() + " sdk/init request(s)");
        System.out.println("[screen] " + (chooser == null ? "no dialog" : chooser.getClass().getSimpleName() + " on screen"));
        if (chooser != null) {
            System.out.println("[player] taps the guest login");
            int guest = chooser.getContext().getResources().getIdentifier("ll_guest", "id", chooser.getContext().getPackageName());
            chooser.getWindow().getDecorView().findViewById(guest).performClick();
            runUntil(() -> !chooser.isShowing()); // the SDK closes it once logged in
            Dialog after = shown();
            System.out.println("[screen] " + (after == null ? "no dialog, the game" : after.getClass().getSimpleName() + " on screen"));
        }
    }

    /** Runs the main looper (delayed posts too) until the condition holds, for up to 30 s. */
    private static void runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static Dialog shown() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }
}
