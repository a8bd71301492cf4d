package mobi.zendanix.integrate.game;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import mobi.zendanix.integrate.game.method.GameApplication;
import mobi.zendanix.integrate.game.method.GameMethod;
import stub.server.StubServer;

/**
 * Runs a job as a game does: GameApplication starts the SDK, a game Activity sets the listeners and
 * calls GameMethod, the stand-in backend answers. What the SDK tells the game lands in {@link #told}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public abstract class SdkJobTest {
    @ClassRule public static final StubServer SERVER = new StubServer();

    /** Every listener call the game received, e.g. "onInitSuccess", "onLoginFailed 1004 …". */
    protected final List<String> told = new CopyOnWriteArrayList<>();
    protected ActivityController<Activity> controller;
    protected Activity activity;

    /** Runs the main looper (delayed posts too) until the condition holds; fails after 10 s. */
    protected static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        fail("timed out waiting");
    }

    /** Waits until the game was told something starting with prefix, and returns that line. */
    protected String awaitTold(String prefix) {
        await(() -> told.stream().anyMatch(s -> s.startsWith(prefix)));
        return told.stream().filter(s -> s.startsWith(prefix)).findFirst().get();
    }

    /** The host's part up to init: listeners set, Activity created, GameMethod.onCreate. */
    protected Activity startGame() {
        GameMethod sdk = GameMethod.getInstance();
        sdk.setGameSDKInitListener(new GameSDKInitListener() {
            public void onInitSuccess() { told.add("onInitSuccess"); }
            public void onInitFailed(int code, String message) { told.add("onInitFailed " + code + " " + message); }
        });
        sdk.setGameSDKLoginListener(new GameSDKLoginListener() {
            public void onLoginSuccess(UserInfo userInfo) { told.add("onLoginSuccess " + userInfo.getLoginAccount()); }
            public void onLoginFailed(int code, String message) { told.add("onLoginFailed " + code + " " + message); }
            public void onLoginCancel() { told.add("onLoginCancel"); }
        });
        sdk.setGameSDKLogoutListener(() -> told.add("onLogoutSuccess"));
        sdk.setGameSDKExitListener(new GameSDKExitListener() {
            public void onExit(int code, String message) { told.add("onExit " + code); }
            public void onCancel(int code, String message) { told.add("onCancel " + code); }
        });
        sdk.setGameSDKPaymentListener(new GameSDKPaymentListener() {
            public void onPaySuccess() { told.add("onPaySuccess"); }
            public void onPayFailed(int code, String message) { told.add("onPayFailed " + code + " " + message); }
            public void onPayCancel() { told.add("onPayCancel"); }
            public void onDeliver() { told.add("onDeliver"); }
        });
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        sdk.onCreate(activity, null);
        return activity;
    }

    /** Init if not done yet, login(activity), the chooser's guest button; returns the account the game was told. */
    protected String loginAsGuest() {
        if (activity == null) {
            startGameAndInit();
        }
        GameMethod.getInstance().login(activity);
        click(awaitDialog(smwl.dialog3.NewLoginDialog.class), "ll_guest");
        return awaitTold("onLoginSuccess ").substring("onLoginSuccess ".length());
    }

    /** startGame, then waits for onInitSuccess. */
    protected Activity startGameAndInit() {
        startGame();
        awaitTold("onInitSuccess");
        return activity;
    }

    /** The dialog on screen now (the latest shown), or null. */
    protected static android.app.Dialog shownDialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Waits until the Activity starts another, and returns that intent. */
    protected static android.content.Intent awaitStarted(Activity from) {
        android.content.Intent[] next = new android.content.Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits until a dialog of this class is on screen. */
    @SuppressWarnings("unchecked")
    protected static <T extends android.app.Dialog> T awaitDialog(Class<T> type) {
        await(() -> type.isInstance(shownDialog()));
        return (T) shownDialog();
    }

    /** The view of that resource name in the dialog's window (as the SDK finds it by name). */
    @SuppressWarnings("unchecked")
    protected static <T extends android.view.View> T view(android.app.Dialog dialog, String name) {
        int id = dialog.getContext().getResources().getIdentifier(name, "id", dialog.getContext().getPackageName());
        return (T) dialog.getWindow().getDecorView().findViewById(id); // BaseDialog.findViewById answers null
    }

    /** Clicks the view of that name in the dialog. */
    protected static void click(android.app.Dialog dialog, String name) {
        android.view.View v = view(dialog, name);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types text into the EditText of that name in the dialog. */
    protected static void type(android.app.Dialog dialog, String name, String text) {
        ((android.widget.EditText) view(dialog, name)).setText(text);
    }

    /**
     * The SDK keeps singletons in statics, which outlive Robolectric's per-test application: each
     * test starts from fresh ones, as a new process would.
     */
    @After
    public void freshSingletons() throws Exception {
        Path classes = Paths.get("target/classes");
        try (Stream<Path> files = Files.walk(classes)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                String name = classes.relativize(p).toString();
                if (!name.endsWith(".class") || !(name.startsWith("app") || name.startsWith("smwl") || name.startsWith("mobi"))) {
                    continue;
                }
                Class<?> c = Class.forName(name.replace(File.separatorChar, '.').replaceAll("\\.class$", ""), false, getClass().getClassLoader());
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) && !Modifier.isFinal(m) && f.getType() == c) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            }
        }
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        SERVER.clearFailures();
    }

    /**
     * The login chooser DialogHelper keeps in a static belongs to the last test's Activity, and its click times
     * to the last test's clock (Robolectric's, restarted each test): a new process has none.
     */
    @After
    public void noCachedChooser() throws Exception {
        Field chooser = app.session.DialogHelper.class.getDeclaredField("loginChooseDialog");
        chooser.setAccessible(true);
        chooser.set(null, null);
        for (String time : new String[] {"lastClickTime", "lastCheckTime"}) {
            Field f = app.session.DialogHelper.class.getDeclaredField(time);
            f.setAccessible(true);
            f.setLong(null, 0);
        }
    }
}
