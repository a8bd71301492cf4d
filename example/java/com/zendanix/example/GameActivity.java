/*
 * A sample host activity that wires all four GameMethod listeners in onCreate and then forwards
 * each Activity lifecycle callback, new intent and activity result to the same GameMethod
 * singleton. Control runs through the SDK's callbacks: a successful init starts login, and the
 * login, logout and exit outcomes are printed through say. Only onExit finishes the activity. The
 * back key goes to GameMethod.exit instead of the default handling, so leaving the game depends on
 * the exit listener.
 */
package com.zendanix.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import mobi.zendanix.integrate.game.GameSDKExitListener;
import mobi.zendanix.integrate.game.GameSDKInitListener;
import mobi.zendanix.integrate.game.GameSDKLoginListener;
import mobi.zendanix.integrate.game.GameSDKLogoutListener;
import mobi.zendanix.integrate.game.UserInfo;
import mobi.zendanix.integrate.game.method.GameMethod;

/**
 * The host's part, as a game does it: set the listeners, forward the lifecycle to GameMethod,
 * and log in once init has succeeded. It prints what the SDK reports.
 */
public class GameActivity extends Activity {

    /**
     * Prefixes every SDK report with "[game]" so a console run can tell it apart from the
     * "[start]", "[screen]" and "[player]" lines StartExample prints.
     */
    static void say(String line) {
        System.out.println("[game] " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final GameMethod sdk = GameMethod.getInstance();
        sdk.setGameSDKInitListener(new GameSDKInitListener() {
            public void onInitSuccess() {
                say("onInitSuccess()");
                // Login is started only from the init success callback, so a failed init leaves
                // the player logged out with just the failure printed.
                sdk.login(GameActivity.this);
            }

            public void onInitFailed(int code, String message) {
                say("onInitFailed(" + code + ", " + message + ")");
            }
        });
        sdk.setGameSDKLoginListener(new GameSDKLoginListener() {
            public void onLoginSuccess(UserInfo userInfo) {
                say("onLoginSuccess(" + userInfo.getLoginAccount() + ")");
            }

            public void onLoginFailed(int code, String message) {
                say("onLoginFailed(" + code + ", " + message + ")");
            }

            public void onLoginCancel() {
                say("onLoginCancel()");
            }
        });
        sdk.setGameSDKLogoutListener(new GameSDKLogoutListener() {
            public void onLogoutSuccess() {
                say("onLogoutSuccess()");
            }
        });
        sdk.setGameSDKExitListener(new GameSDKExitListener() {
            public void onExit(int code, String message) {
                say("onExit(" + code + ")");
                // Only onExit closes the activity; onCancel only prints, so a back press followed
                // by a cancel keeps the game running where it was.
                finish();
            }

            public void onCancel(int code, String message) {
                say("onCancel(" + code + ")");
            }
        });
        // Called after all four listeners are set, so whatever the SDK reports during its own
        // onCreate already has a listener to reach.
        sdk.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GameMethod.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        GameMethod.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameMethod.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameMethod.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GameMethod.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameMethod.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GameMethod.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GameMethod.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity finishes only when the SDK answers
        // with onExit.
        GameMethod.getInstance().exit(this);
    }
}
