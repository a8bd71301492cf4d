/*
 * Contract that each payment channel implements: startPay receives the activity, role, pay details
 * and a result callback, and cancel takes no arguments.
 */
package app.googlepay;

import android.app.Activity;

import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.sdk.ChannelPayCallback;

public interface ChannelPayHandler {
    void cancel();

    void startPay(Activity activity, RoleInfo roleInfo, PayInfo payInfo, ChannelPayCallback channelPayCallback);
}
