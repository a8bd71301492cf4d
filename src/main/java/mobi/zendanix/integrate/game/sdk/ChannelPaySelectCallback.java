/*
 * Receives the ChannelPayHandler for the pay item once it is selected.
 */
package mobi.zendanix.integrate.game.sdk;

import app.googlepay.ChannelPayHandler;

public interface ChannelPaySelectCallback {
    void onPayItemSelected(ChannelPayHandler channelPayHandler);
}
