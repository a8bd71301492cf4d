/*
 * ChannelSdk reports here; a successful registration calls onRegSuccess and then onLoginSuccess,
 * so both arrive.
 */
package mobi.zendanix.integrate.game.sdk;

import app.model.LoginRequest;

/**
 * Login results ChannelSdk reports to SdkManager.
 */
public interface ChannelLoginCallback {
    void onLoginSuccess();

    void onLoginFailed(LoginRequest request, int code, String message);

    void onLoginCancel();

    void onRegSuccess();

    void onRegFailed(LoginRequest request, int code, String message);
}
