/*
 * ChannelSdk.facebookInvite forwards each invite result here, including failed info fetches.
 */
package mobi.zendanix.integrate.game;

public interface GameSDKFacebookInviteListener {
    void onInviteSuccess(int count);

    void onInviteCancel();

    void onInviteFailed(int code, String message);
}
