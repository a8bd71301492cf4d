/*
 * Runs the password recovery steps against the server. requestPasswordResetCode asks for a code
 * for an account, verifyCode checks the code the user entered, and resetPassword submits the new
 * password together with that code. Each step shows the shared overlay before its request and
 * dismisses it in the callbacks. On success it closes the caller's dialog if one was passed (for a
 * code request only on the first send) and opens the next dialog. Error -20004 is shown as a
 * localized network message; any other error shows the server's message text.
 */
package app.store;

import android.app.Activity;
import android.app.Dialog;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.login.api.ResetPwdApi;
import mobi.zendanix.integrate.login.api.SendGetBackPwdCodeApi;
import mobi.zendanix.integrate.login.api.VerificationCodeApi;

import app.net2.ApiCallback;
import app.session.ResourceUtil;
import app.session.ToastHelper;
import app.session.DialogHelper;
import app.session.OverlayManager;
import smwl.log.Logger;

public class PasswordRecoveryManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile PasswordRecoveryManager instance = null;

    public static PasswordRecoveryManager getInstance() {
        if (instance == null) {
            synchronized (PasswordRecoveryManager.class) {
                if (instance == null) {
                    instance = new PasswordRecoveryManager();
                }
            }
        }
        return instance;
    }

    /**
     * 校验验证码
     */
    public void verifyCode(final Activity activity, final Dialog dialog, final String username, final String code) {
        // The overlay is shown before the request is built, so this catch dismisses it if building
        // or sending throws.
        try {
            OverlayManager.getInstance().showOverlay(activity);
            BaseApi<mobi.zendanix.integrate.login.api.VerificationCodeApi.Params, mobi.zendanix.integrate.login.api.VerificationCodeApi.Results> api = new VerificationCodeApi();
            VerificationCodeApi.Params params = new VerificationCodeApi.Params();
            params.loginAccount = username;
            params.code = code;
            api.request(activity.getApplicationContext(), params, new ApiCallback() {
                @Override
                public void onError(int errorCode, String errorMessage) {
                    OverlayManager.getInstance().dismissOverlay();
                    if (-20004 == errorCode) {
                        ToastHelper.getInstance().showToast(activity, ResourceUtil.getString(activity, "network_unavailable"));
                    } else {
                        ToastHelper.getInstance().showToast(activity, errorMessage);
                    }
                }

                // The verified username and code are handed to the reset-password dialog for the
                // next step.
                public void onResults(mobi.zendanix.integrate.login.api.VerificationCodeApi.Results results) {
                    OverlayManager.getInstance().dismissOverlay();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    DialogHelper.showResetPasswordDialog(activity, username, code);
                }

                @Override
                public void onSuccess(Object result) {
                    // Casts the untyped success result and delegates to onResults.
                    onResults((VerificationCodeApi.Results) result);
                }
            });
        } catch (Exception e) {
            OverlayManager.getInstance().dismissOverlay();
            e.printStackTrace();
        }
    }

    /**
     * 重置密码并通知服务器
     */
    public void resetPassword(final Activity activity, final Dialog dialog, final String username, final String password, final String confirm, final String code) {
        // password and confirm are sent unchanged as pwd and rpwd, along with the code checked
        // earlier by verifyCode.
        try {
            BaseApi<mobi.zendanix.integrate.login.api.ResetPwdApi.Params, mobi.zendanix.integrate.login.api.ResetPwdApi.Results> api = new ResetPwdApi();
            ResetPwdApi.Params params = new ResetPwdApi.Params();
            params.loginAccount = username;
            params.pwd = password;
            params.rpwd = confirm;
            params.code = code;

            OverlayManager.getInstance().showOverlay(activity);
            api.request(activity.getApplicationContext(), params, new ApiCallback() {
                @Override
                public void onError(int errorCode, String errorMessage) {
                    OverlayManager.getInstance().dismissOverlay();
                    if (-20004 == errorCode) {
                        ToastHelper.getInstance().showToast(activity, ResourceUtil.getString(activity, "network_unavailable"));
                    } else {
                        ToastHelper.getInstance().showToast(activity, errorMessage);
                    }
                }

                public void onResults(mobi.zendanix.integrate.login.api.ResetPwdApi.Results results) {
                    OverlayManager.getInstance().dismissOverlay();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // A successful reset closes the form dialog and shows the confirmation dialog.
                    DialogHelper.showResetPasswordSuccessDialog(activity);
                }

                @Override
                public void onSuccess(Object result) {
                    onResults((ResetPwdApi.Results) result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 向账号所属邮箱发送验证码
     */
    public void requestPasswordResetCode(final Activity activity, final Dialog dialog, final String username, final boolean isReget) {
        // isReget is passed through to onResetCodeSent, which changes the UI only when it is
        // false.
        try {
            OverlayManager.getInstance().showOverlay(activity);
            BaseApi<mobi.zendanix.integrate.login.api.SendGetBackPwdCodeApi.Params, mobi.zendanix.integrate.login.api.SendGetBackPwdCodeApi.Results> api = new SendGetBackPwdCodeApi();
            SendGetBackPwdCodeApi.Params params = new SendGetBackPwdCodeApi.Params();
            params.inputId = 2;
            params.loginAccount = username;
            api.request(activity.getApplicationContext(), params, new ApiCallback() {
                @Override
                public void onError(int errorCode, String errorMessage) {
                    OverlayManager.getInstance().dismissOverlay();
                    Logger.logWithTag(" ", "onError() at getVerificationCode()：" + errorCode + " / " + errorMessage);
                    if (-20004 == errorCode) {
                        ToastHelper.getInstance().showToast(activity, ResourceUtil.getString(activity, "network_unavailable"));
                    } else if (errorCode == 1085){
                        onResetCodeSent(activity, dialog, username, isReget);
                    }
                    else {
                        ToastHelper.getInstance().showToast(activity, errorMessage);
                    }
                }

                public void onResults(mobi.zendanix.integrate.login.api.SendGetBackPwdCodeApi.Results results) {
                    OverlayManager.getInstance().dismissOverlay();
                    onResetCodeSent(activity, dialog, username, isReget);
                }

                @Override
                public void onSuccess(Object result) {
                    onResults((SendGetBackPwdCodeApi.Results) result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a first send (isReget false), shows a toast, closes the given dialog and opens the email
     * code dialog for username. On a repeat send it only logs, and the current dialog stays open.
     */
    public void onResetCodeSent(final Activity activity, final Dialog dialog, final String username, final boolean isReget) {
        Logger.logWithTag(" ", "验证码获取成功");
        if (!isReget) { // 首次发送验证码
            ToastHelper.getInstance().showToast(activity, ResourceUtil.getString(activity, "reset_password_email_send"));
            if (dialog != null) {
                dialog.dismiss();
            }
            DialogHelper.showEmailVerifyDialog(activity, username);
        }
    }
}
