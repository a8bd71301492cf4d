/*
 * ChannelSdk's share adapter forwards every Facebook share result to this listener.
 */
package mobi.zendanix.integrate.game;

public interface GameSDKFacebookShareListener {
    void onShareSuccess();

    void onShareCancel();

    void onShareFailed(int code, String message);
}
