/*
 * Loads a payment page full-screen in a PaymentWebView and turns the page's JavaScript
 * notifications into ChannelPayCallback calls. The page reports through WebJSObject into
 * onPayResult. Result 0 (success) and result 1 (failure) are reported at once and close the
 * dialog, while 2 and 3 set and clear a pending flag. When the user leaves by a title button or by
 * back, the stored state decides the outcome: pending counts as success, no result as cancel, and
 * anything else as failure. On back with no result and payType 5, the order status is first
 * queried from the server.
 */
package smwl.payment;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.google.gson.Gson;

import mobi.zendanix.integrate.common.ui.BaseDialog;
import mobi.zendanix.integrate.game.sdk.ChannelPayCallback;
import mobi.zendanix.integrate.object.RZOrderStateBean;
import mobi.zendanix.integrate.pay.interfaces.WebJSObject;
import mobi.zendanix.integrate.view.PaymentWebView;

import org.json.JSONObject;

import app.net.ApiUrls;
import app.net.HttpClient;
import app.net2.StatusListener;
import app.session.TaskExecutor2;
import smwl.log.Logger;
import smwl.push.PushManager;

public class WebPayDialog extends BaseDialog {
    private Activity activity;

    private String payUrl;
    private String payExtra;
    private String orderId;
    private int payType;

    private boolean signEnabled;

    private ChannelPayCallback payCallback;

    /**
     * -1 means the page has not reported yet; finishPayment and onBackPressed treat that as a
     * cancel.
     */
    private int resultCode = -1;
    private int failCode = -1;
    private String failMessage;

    /**
     * Set by result 2 and cleared by result 3; while it is set, leaving the dialog reports success
     * and delivery.
     */
    private boolean payPending;

    public WebPayDialog(Activity activity, String url,String extra, ChannelPayCallback callback, String orderId, int payType, boolean signEnabled) {
        super(activity);
        this.activity = activity;
        payUrl = url;
        payExtra = extra;
        this.payType = payType;
        this.orderId = orderId;
        this.signEnabled = signEnabled;
        this.payCallback = callback;
        // Extra data reaches the page bridge only for payType 4; every other type gets an empty
        // string.
        if (payType != 4)
            payExtra = "";
    }

    private void onPayResult(int resultCode, int failCode, String failMessage) {
        this.resultCode = resultCode;
        this.failCode = failCode;
        this.failMessage = failMessage;

        // On success, the notice list and unread count are also reloaded before the dialog closes.
        if (resultCode == 0) {
            payCallback.onPaySuccess(orderId, payType);
            payCallback.onDeliver();
            PushManager.getInstance().loadNoticeList(context);
            PushManager.getInstance().refreshUnreadCount(context);
            dismiss();
        } else if (resultCode == 1) {
            payCallback.onPayFailed(failCode, failMessage);
            dismiss();
        } else if (resultCode == 2) {
            // Results 2 and 3 only change the flag and leave the dialog open; any other code is
            // stored without a callback.
            payPending = true;
        } else if (resultCode == 3) {
            payPending = false;
        }
    }

    /**
     * Decides the outcome from the last stored state. For example, results 2 then 3 leave
     * payPending false and resultCode 3, so leaving the dialog reports onPayFailed with the stored
     * fail code and message.
     */
    private void finishPayment() {
        if (payPending) {
            payCallback.onPaySuccess(orderId, payType);
            payCallback.onDeliver();
        } else if (resultCode == -1) {
            payCallback.onPayCancel();
        } else {
            payCallback.onPayFailed(failCode, failMessage);
        }

        dismiss();
    }

    @Override
    protected void onLeftClick() {
        finishPayment();
    }

    @Override
    protected void onOtherClick(View view) {

    }

    @Override
    protected void onRightClick() {
        finishPayment();
    }

    @Override
    protected String getLayoutName() {
        return "sm_payment_dialog_layout";
    }

    @Override
    protected void initViews() {
        setFullScreen();
        hideTitleBar();
        PaymentWebView webView = (PaymentWebView) findViewByName("web_pay");
        webView.setBackgroundColor(Color.parseColor("#ffffff"));
        // JavaScript must be enabled for the page to call the bridge registered below as
        // over_seas_js_interface.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new WebJSObject(new WebJSObject.NotifyCallback() {
            @Override
            public void onNotify(int resultCode, int failCode, String failMessage) {
                onPayResult(resultCode, failCode, failMessage);
            }
        },payExtra), "over_seas_js_interface");
        // When signing is enabled, ApiUrls.appendParams adds its parameters to the URL before it
        // loads.
        if (signEnabled) {
            payUrl = ApiUrls.appendParams(getContext(), payUrl);
        }

        Logger.log("【 WebView 】","Web Pay Dialog url = "+payUrl);

        webView.loadUrl(payUrl);

    }

    @Override
    public void onBackPressed() {
        // This follows the same order as finishPayment: pending, then no result, then failure.
        if (payPending) {
            payCallback.onPaySuccess(orderId, payType);
            payCallback.onDeliver();
        } else if (resultCode == -1) {
            // For payType 5 with no result, the order status is requested. The dialog still
            // dismisses right away, and the callback comes later from the response.
            if (payType == 5) {
                //razer check
                JSONObject postBody = new JSONObject();
                try {
                    postBody.put("order_id", orderId);
                    HttpClient.getInstance().postJson(activity.getApplicationContext(), "https://pay.vendor.example/payment/razer/payment_status", postBody, new StatusListener() {
                        @Override
                        public void onError(String e) {
                            // A network error counts as a cancel, reported on the main thread.
                            TaskExecutor2.getInstance().postToMain(new Runnable() {
                                @Override
                                public void run() {
                                    payCallback.onPayCancel();
                                }
                            });
                        }

                        @Override
                        public void onFinish(String message) {
                            // When message is null, no callback is made for this path.
                            if (message != null) {
                                TaskExecutor2.getInstance().postToMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            JSONObject jsonObject = new JSONObject(message);
                                            // Only code 0 together with payment_status 1 reports
                                            // success and delivery; any other code, status or
                                            // parse error reports a cancel.
                                            int code = jsonObject.optInt("code", -1);
                                            if (code == 0) {
                                                Gson gson = new Gson();
                                                RZOrderStateBean orderStateBean = gson.fromJson(message, RZOrderStateBean.class);
                                                int status = orderStateBean.getData().getPayment_status();
                                                if (status == 1) {
                                                    payCallback.onPaySuccess(orderId, payType);
                                                    payCallback.onDeliver();
                                                } else {
                                                    payCallback.onPayCancel();
                                                }
                                            } else {
                                                payCallback.onPayCancel();
                                            }
                                        } catch (Exception e) {
                                            payCallback.onPayCancel();
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    });
                } catch (Exception e) {
                    // A failure while building or sending the request is also reported as a cancel
                    // on the main thread.
                    TaskExecutor2.getInstance().postToMain(new Runnable() {
                        @Override
                        public void run() {
                            payCallback.onPayCancel();
                        }
                    });
                    e.printStackTrace();
                }

            } else {
                payCallback.onPayCancel();
            }

        } else {
            // A stored result that is neither pending nor none reports the failure code and
            // message.
            payCallback.onPayFailed(failCode, failMessage);
        }

        dismiss();
    }
}
