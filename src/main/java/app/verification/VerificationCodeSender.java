/*
 * Requests emailed verification codes and runs a resend countdown on the TextView that asked for
 * them. Each public send method fills a parameter set and calls one of two APIs. While the request
 * runs, a loading overlay shows and the view cannot be clicked. Success starts a 60-second
 * countdown; failure shows a toast and makes the view clickable again. The shared instance holds
 * one timer, so a new countdown cancels the one before.
 */
package app.verification;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import mobi.zendanix.integrate.account.api.SendBindEmailCodeApi;
import mobi.zendanix.integrate.common.api.SendEmailCodeApi;
import mobi.zendanix.integrate.httputil.api.BaseApi;

import app.net2.ApiCallback;
import app.session.OverlayManager;
import app.session.ResourceUtil;
import app.session.ToastHelper;
import app.store.UserInfoManager;

public class VerificationCodeSender {
    private static volatile VerificationCodeSender instance;
    /**
     * One timer is shared by every caller of the singleton. startCountdown cancels it before
     * replacing it, so only the newest view counts down.
     */
    private CountDownTimer countDownTimer;

    public static VerificationCodeSender getInstance() {
        if (instance == null) {
            synchronized (VerificationCodeSender.class) {
                if (instance == null) {
                    instance = new VerificationCodeSender();
                }
            }
        }
        return instance;
    }

    private void startCountdown(final Activity activity, final TextView textView) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Sixty seconds in one-second ticks. The label shows whole seconds left by integer
        // division, so 42300 ms reads 42S, and each tick keeps the view unclickable. onFinish
        // makes it clickable again and shows the resend string.
        countDownTimer = new CountDownTimer(60 * 1000, 1000 * 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setClickable(false);
                textView.setText(millisUntilFinished / 1000 + "S");
            }

            @Override
            public void onFinish() {
                textView.setClickable(true);
                textView.setText(ResourceUtil.getString(activity, "resend"));
            }
        }.start();
    }

    /**
     * Stops the current timer without calling onFinish, so its view keeps its last label and stays
     * unclickable.
     */
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    // 发送邮箱验证码，成功后开始倒计时
    private void sendCode(final Activity activity, SendEmailCodeApi.Params params, final TextView textView) {
        // The overlay shows and the view is disabled before the request, so a second tap cannot
        // send another request while this one is pending.
        OverlayManager.getInstance().showOverlay(activity);
        textView.setClickable(false);
        SendEmailCodeApi api = new SendEmailCodeApi();
        api.request(activity.getApplicationContext(), params, new ApiCallback() {
            public void handleResult(SendEmailCodeApi.Results results) {
                OverlayManager.getInstance().dismissOverlay();
                // The overlay is dismissed on both outcomes. Only success starts the countdown,
                // which keeps the view disabled until it ends.
                startCountdown(activity, textView);

            }

            @Override
            public void onError(int respCode, String message) {
                OverlayManager.getInstance().dismissOverlay();
                // Code -20004 shows the localised network_unavailable string; any other error
                // shows the message it came with.
                if (respCode == -20004) {
                    ToastHelper.getInstance().showToast(activity, ResourceUtil.getString(activity, "network_unavailable"));
                } else {
                    ToastHelper.getInstance().showToast(activity, message);
                }
                if (textView != null) {
                    textView.setClickable(true);
                }
            }

            @Override
            public void onSuccess(Object result) {
                handleResult((SendEmailCodeApi.Results) result);
            }
        });
    }

    public void sendLoginCode(final Activity activity, final TextView textView) {
        SendEmailCodeApi.Params params = new SendEmailCodeApi.Params();
        // Type 3 is sent with the stored login account and session id; the type numbers are passed
        // to the API as they are.
        params.type = 3;
        params.loginAccount = UserInfoManager.getInstance().getLoginAccount(activity);
        params.sessionId = UserInfoManager.getInstance().getSessionId(activity);
        sendCode(activity, params, textView);
    }

    public void sendEmailCode(final Activity activity, String email, int inputId, final TextView textView) {
        SendEmailCodeApi.Params params = new SendEmailCodeApi.Params();
        params.email = email;
        // inputId 1 or 2 is copied into type; any other value leaves type as the params object
        // sets it.
        if (inputId == 1) {
            params.type = 1;
        } else if (inputId == 2) {
            params.type = 2;
        }
        sendCode(activity, params, textView);
    }

    /**
     * 发送绑定邮箱验证码
     */
    public void sendBindEmailCode(final Activity activity, String email, final TextView textView) {

        // Uses the separate bind API with inputId fixed at 2, and on success also toasts the
        // message from the result. The try covers only building and sending the request; an
        // exception there makes the view clickable again and removes the overlay.
        try {
            OverlayManager.getInstance().showOverlay(activity);
            BaseApi<SendBindEmailCodeApi.Params, SendBindEmailCodeApi.Results> api = new SendBindEmailCodeApi();
            SendBindEmailCodeApi.Params params = new SendBindEmailCodeApi.Params();
            params.loginAccount = UserInfoManager.getInstance().getLoginAccount(activity);
            params.sessionId = UserInfoManager.getInstance().getSessionId(activity);
            params.email = email;
            params.inputId = 2;
            textView.setClickable(false);

            api.request(activity.getApplicationContext(), params, new ApiCallback() {
                public void handleResult(SendBindEmailCodeApi.Results results) {

                    OverlayManager.getInstance().dismissOverlay();
                    ToastHelper.getInstance().showToast(activity, results.message);
                    startCountdown(activity, textView);

                }

                @Override
                public void onError(int respCode, String message) {
                    OverlayManager.getInstance().dismissOverlay();
                    if (respCode == -20004) {
                        ToastHelper.getInstance().showToast(activity, ResourceUtil.getString(activity, "network_unavailable"));
                    } else {
                        ToastHelper.getInstance().showToast(activity, message);
                    }
                    if (textView != null) {
                        textView.setClickable(true);
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    handleResult((SendBindEmailCodeApi.Results) result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            textView.setClickable(true);
            OverlayManager.getInstance().dismissOverlay();
        }
    }

    public void sendPasswordCode(final Activity activity, final TextView textView) {
        SendEmailCodeApi.Params params = new SendEmailCodeApi.Params();
        // Type 4 is sent with the stored account and session, and no address.
        params.type = 4;
        params.loginAccount = UserInfoManager.getInstance().getLoginAccount(activity);
        params.sessionId = UserInfoManager.getInstance().getSessionId(activity);
        sendCode(activity, params, textView);
    }

    public void sendEmailVerifyCode(final Activity activity, String email, final TextView textView) {

        SendEmailCodeApi.Params params = new SendEmailCodeApi.Params();
        // Type 5 sends both the session details and the given address.
        params.type = 5;
        params.loginAccount = UserInfoManager.getInstance().getLoginAccount(activity);
        params.sessionId = UserInfoManager.getInstance().getSessionId(activity);
        params.email = email;
        sendCode(activity, params, textView);
    }

}
