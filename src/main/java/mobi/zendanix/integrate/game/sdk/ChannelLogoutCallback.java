/*
 * ChannelSdk.logout calls only onLogoutSuccess, right after LoginManager2.logout returns.
 */
package mobi.zendanix.integrate.game.sdk;

public interface ChannelLogoutCallback {
    void onLogoutSuccess();

    void onLogoutFailed(int code, String message);
}
