/*
 * Template for web pay channels. startPay builds an order request from the logged-in account, the
 * role, the pay info and the subclass's pay way id, then posts it to the subclass's URL while an
 * overlay is shown. The reply is handed to onOrderResult on the main thread. Subclasses supply
 * getPayWayId, getRequestUrl and parseResponse, and may add fields through addExtraParams or turn
 * off isSupported. onOrderResult opens a WebPayDialog only when the parsed order has response code
 * 0 and a dest_url; every other outcome, including body-building and network failures, ends in the
 * callback's onPayFailed.
 */
package app.googlepay;

import android.app.Activity;

import mobi.zendanix.integrate.game.Conf;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.sdk.ChannelPayCallback;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.HttpClient;
import app.net2.StatusListener;
import app.session.OverlayManager;
import app.session.TaskExecutor2;
import app.store.UserInfoManager;
import smwl.log.Logger;
import smwl.payment.WebPayDialog;

/**
 * A web pay channel: asks the pay server for an order, then opens the channel's page in a
 * WebPayDialog. Subclasses give the pay way, the order URL and turn the reply into a JSON with
 * response_code, response_msg and, on success, order_id and dest_url (plus form fields for PayPal).
 */
public abstract class BasePayChannel implements ChannelPayHandler {

    protected abstract int getPayWayId();

    protected abstract String getRequestUrl();

    protected abstract JSONObject parseResponse(String response);

    /**
     * Runs last while the body is built, so a subclass can add channel fields or overwrite common
     * ones; a JSONException thrown here fails the payment with code -1 before any request or
     * overlay.
     */
    protected void addExtraParams(JSONObject json) throws JSONException {
    }

    /**
     * Whether the SDK's account parameters may be added to the page URL.
     */
    protected boolean isSupported() {
        return true;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void startPay(final Activity activity, RoleInfo roleInfo, PayInfo payInfo, final ChannelPayCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put(Constants.Json.KEY_LOGIN_ACCOUNT, UserInfoManager.getInstance().getLoginAccount(activity));
            body.put(Constants.Json.KEY_CP_ORDER_ID, payInfo.getCpOrderId());
            body.put(Constants.Json.KEY_TOTAL_FEE, String.valueOf(payInfo.getTotalFee()));
            body.put(Constants.Json.KEY_CURRENCY, payInfo.getCurrency());
            body.put(Constants.Json.KEY_CURRENCY_CODE, payInfo.getCurrencyCode());
            body.put(Constants.Json.KEY_ROLE_ID, roleInfo.getRoleId());
            body.put(Constants.Json.KEY_ROLE_NAME, roleInfo.getRoleName());
            body.put(Constants.Json.KEY_GAME_SERVER_ID, Conf.gameServerId);
            // The pay way id goes into the body as well as selecting the subclass's URL, so the
            // server sees which channel asked.
            body.put(Constants.Json.KEY_PAYWAY_ID, getPayWayId());
            addExtraParams(body);
        } catch (JSONException e) {
            callback.onPayFailed(-1, e.toString());
            return;
        }
        // Both listener branches dismiss the overlay on the main thread before reporting, so it is
        // taken down for either outcome of the request.
        OverlayManager.getInstance().showOverlay(activity);
        // HttpClient adds the common device and game fields to the body and calls this listener on
        // its worker thread, which is why both branches repost to the main thread before touching
        // the overlay, the dialog or the callback.
        HttpClient.getInstance().request(activity.getApplicationContext(), getRequestUrl(), body, new StatusListener() {
            @Override
            public void onFinish(final String result) {
                TaskExecutor2.getInstance().postToMain(new Runnable() {
                    @Override
                    public void run() {
                        OverlayManager.getInstance().dismissOverlay();
                        // parseResponse runs on the main thread and may return null, which
                        // onOrderResult turns into a -1 failure.
                        onOrderResult(activity, parseResponse(result), callback);
                    }
                });
            }

            @Override
            public void onError(final String error) {
                TaskExecutor2.getInstance().postToMain(new Runnable() {
                    @Override
                    public void run() {
                        OverlayManager.getInstance().dismissOverlay();
                        // Connection errors and non-2xx answers are reported as -20004 with the
                        // error text, apart from the -1 used for body and parse failures.
                        callback.onPayFailed(-20004, error);
                    }
                });
            }
        });
    }

    private void onOrderResult(Activity activity, JSONObject order, ChannelPayCallback callback) {
        Logger.log(" ", "pay way " + getPayWayId() + " order: " + order);
        if (order == null) {
            callback.onPayFailed(-1, "order request failed");
        } else if (order.optInt(Constants.Json.KEY_RESPONSE_CODE, -1) != 0 || !order.has(Constants.Json.KEY_DEST_URL)) {
            callback.onPayFailed(order.optInt(Constants.Json.KEY_RESPONSE_CODE, -1), order.optString(Constants.Json.KEY_RESPONSE_MSG));
        } else {
            // The dialog gets the whole parsed order as text besides its dest_url and order_id, so
            // any extra fields a subclass's parseResponse kept are available to it.
            new WebPayDialog(activity, order.optString(Constants.Json.KEY_DEST_URL), order.toString(), callback,
                    order.optString(Constants.Json.KEY_ORDER_ID), getPayWayId(), isSupported()).show();
        }
    }
}
