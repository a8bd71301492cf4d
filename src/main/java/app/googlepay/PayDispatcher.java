/*
 * Entry point for paying. pay shows the payment picker through DialogHelper; when the user
 * confirms a pay way id, it maps the id to a ChannelPayHandler, tells the game which handler was
 * chosen and starts the payment on it. A dismiss with no confirm seen yet becomes one onPayCancel,
 * and an id with no handler becomes onPayFailed. Google Pay comes from the shared GooglePay
 * instance, while each web channel is created anew on every confirm.
 */
package app.googlepay;

import android.app.Activity;

import java.util.List;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.sdk.ChannelPayCallback;
import mobi.zendanix.integrate.game.sdk.ChannelPaySelectCallback;

import app.session.DialogHelper;
import smwl.log.Logger;
import smwl.payment.PaymentDialog;

/**
 * Shows the pay way picker and hands the payment to the channel the user confirms.
 */
public class PayDispatcher {

    /**
     * Builds the Google Pay channel early, so its billing connection looks for unconsumed purchases.
     */
    public static void initialize(Activity activity) {
        // The returned instance is discarded; the call only ensures GooglePay.getInstance has run
        // with this activity before the first pay.
        GooglePay.getInstance(activity);
    }

    public static void pay(final Activity activity, final RoleInfo roleInfo, final PayInfo payInfo, List payItems,
                           final ChannelPayCallback callback, final ChannelPaySelectCallback selectCallback) {
        DialogHelper.showPaymentDialog(activity, payItems, new PaymentDialog.PaymentListener() {
            // The dialog reports a dismiss after a confirm too, and twice after its close button.
            private boolean done;

            @Override
            public void onDismissed() {
                // The flag turns the repeated dismiss reports into at most one cancel and none
                // once a confirm has been seen, so a confirmed payment is not also reported as
                // cancelled.
                if (!done) {
                    done = true;
                    callback.onPayCancel();
                }
            }

            @Override
            public void onConfirmed(int selectedPaymentId) {
                // Set before the handler lookup, so even an unsupported id suppresses the later
                // dismiss and the caller sees only the failure.
                done = true;
                ChannelPayHandler handler = createHandler(activity, selectedPaymentId);
                if (handler == null) {
                    Logger.log(" ", "no pay channel for id " + selectedPaymentId);
                    callback.onPayFailed(-1, "pay way " + selectedPaymentId + " is not supported");
                    return;
                }
                // The game receives the chosen handler before startPay runs, so it can hold it
                // while the payment is in progress.
                selectCallback.onPayItemSelected(handler);
                handler.startPay(activity, roleInfo, payInfo, callback);
            }
        });
    }

    /**
     * Ids as PaymentDialog builds them. The Funtap ids (9 to 13) have no channel here.
     */
    private static ChannelPayHandler createHandler(Activity activity, int id) {
        // Each case maps one picker id to its handler; any other id, such as a Funtap id, falls to
        // default and returns null, which onConfirmed reports as unsupported.
        switch (id) {
            case Constants.PayChannel.GOOGLE_PAY:
                return GooglePay.getInstance(activity);
            case Constants.PayChannel.MYCARD:
                return new MyCardOrderIdApi();
            case Constants.PayChannel.PAYPAL:
                return new PaypalOrderParser();
            case Constants.PayChannel.RAZER:
                return new RazerWalletOrderParser();
            case Constants.PayChannel.UBER:
                return new UpayOrderParser();
            case Constants.PayChannel.VN_PAY:
                return new VnpayOrderParser();
            case Constants.PayChannel.RAZER_CARD:
                return new RazerCardOrderParser();
            case Constants.PayChannel.XSOLLA:
                return new XsollaOrderParser();
            case Constants.PayChannel.PAYMENTWALL:
                return new PaymentwallOrderParser();
            case Constants.PayChannel.PAYERMAX_MOMO:
                return new MomoOrderParser();
            case Constants.PayChannel.PAYERMAX_VIETQR:
                return new VietQrOrderParser();
            default:
                return null;
        }
    }
}
