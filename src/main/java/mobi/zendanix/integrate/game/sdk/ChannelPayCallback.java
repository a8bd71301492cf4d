package mobi.zendanix.integrate.game.sdk;

/**
 * Result of one payment channel. paySource is the pay way id (1 = Google Play).
 */
public interface ChannelPayCallback {
    void onPaySuccess(String channelOrderId, int paySource);

    void onPayFailed(int code, String message);

    void onPayCancel();

    void onDeliver();
}
