/*
 * Opens and closes dialogs from any thread by routing each request onto the given activity's UI
 * thread. Most show methods first check ActivityUtils.isActivityValid. They then post a Runnable
 * that builds a new dialog and shows it. Many also pass through isRapidClick, a 200 ms debounce
 * whose timestamp is shared by all of those methods, so a second request inside that window is
 * dropped even when it targets a different dialog. The login chooser keeps its own debounce
 * timestamp and a cached dialog instead. The init-fail and privacy-notice dialogs come from
 * getInstance(activity), which both their show and dismiss methods call, while the close methods
 * only post LoginEvent messages on the default EventBus for subscribers to act on.
 */
package app.session;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import java.util.List;

import mobi.zendanix.integrate.account.api.SdkInitApi;
import mobi.zendanix.integrate.common.ui.MessageTipsDialog;
import mobi.zendanix.integrate.common.ui.PrivacyNoticeDialog;

import org.greenrobot.eventbus.EventBus;

import smwl.dialog3.AccountLoginDialog;
import smwl.dialog2.BundleEmailDialog;
import smwl.dialog3.DeleteAccountTipsDialog;
import smwl.dialog3.EmailLoginDialog;
import smwl.dialog3.ResetPasswordDialog;
import smwl.dialog3.EmailVerifyDialog;
import smwl.dialog3.NewLoginDialog;
import smwl.dialog3.ResetPasswordSuccessDialog;
import smwl.dialog.UnbindEmailDialog;
import smwl.dialog.UpdatePasswordDialog;
import smwl.callback.ActionCallback;
import app.dialog.InitFailDialog;
import app.dialog.WebViewDialog;
import smwl.event.LoginEvent;
import smwl.dialog3.GetBackPasswordDialog;
import smwl.dialog2.LeadCodeDialog;
import smwl.log.Logger;
import smwl.payment.PaymentDialog;
import smwl.dialog.UnbindPasswordDialog;
import smwl.dialog.AccountDialog;
import smwl.dialog.BindChannelDialog;
import smwl.dialog.BindMgDialog;
import smwl.dialog.BindRewardDialog;
import smwl.dialog.ConfirmTipsDialog;
import smwl.pushui.PushDialog;
import smwl.dialog.InfoDialog;
import smwl.dialog.LoginTypeDialog;
import smwl.dialog.PayAgeDialog;
import smwl.dialog.PayAgeLimitedDialog;
import smwl.dialog.PayErrorDialog;
import smwl.dialog.PrivacyDialog;
import smwl.dialog3.LeadCodeLoginDialog;
import smwl.dialog.CountdownDialog;
import app.account.verify.BindEmailDialog;
import app.account.verify.DeleteAccountFinishDialog;
import app.account.verify.DeleteModelDialog;
import app.account.verify.GameInfoDeleteDialog;
import app.account.verify.SelectVerifyDialog;
import app.account.verify.VerifyEmailDialog;
import app.account.verify.VerifyOtherDialog;
import app.account.verify.VerifyPasswordDialog;

/**
 * Declared abstract and holding only static members, so callers use it through the class name and
 * never hold an instance.
 */
public abstract class DialogHelper {

    /**
     * Timestamp of the last isRapidClick call, shared by every method that calls isRapidClick. A
     * request for one dialog can therefore swallow a request for another dialog made within 200
     * ms. It starts at 0, so the first check measures from the epoch and passes. It is only read
     * and written inside runOnUiThread runnables, so all access happens on the main thread.
     */
    private static long lastClickTime = 0;

    /**
     * Opens a WebViewDialog for the given page type without a URL; the three-argument overload
     * passes a URL as well.
     */
    public static void showWebPageDialog(Activity activity, final int pageType) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The debounce is checked inside the runnable rather than before posting, which
                // keeps every read and write of lastClickTime on the UI thread.
                if (isRapidClick()) {
                    return;
                }
                new WebViewDialog(activity, pageType).show();
            }
        });
    }

    public static void showUserAgreementDialog(Activity activity) {
        // Same as showPrivacyPolicyDialog but with page type 2.
        showWebPageDialog(activity, 2);
    }

    /**
     * Cached across calls made with the same activity; a call with another activity builds a new
     * dialog on it.
     */
    private static NewLoginDialog loginChooseDialog = null;
    /**
     * Debounce timestamp used only by isRapidLoginChooseClick and kept apart from lastClickTime,
     * so opening the login chooser neither blocks nor is blocked by the other dialogs' rapid-click
     * checks.
     */
    private static long lastCheckTime = 0;

    // 200ms 内的重复调用视为连点
    private static boolean isRapidLoginChooseClick() {
        // Returns true when the previous call was under 200 ms ago. The timestamp is refreshed on
        // both branches, so calls at 1000, 1150 and 1300 ms give false, true, true: each call is
        // measured from the one before it, not from the last accepted one.
        if (System.currentTimeMillis() - lastCheckTime < 200) {
            lastCheckTime = System.currentTimeMillis();
            return true;
        }
        lastCheckTime = System.currentTimeMillis();
        return false;
    }

    /**
     * Shows the login chooser, reusing the cached NewLoginDialog where possible instead of
     * building one per call. Logging happens before the validity check, so it also records calls
     * that are then dropped.
     */
    public static void openLoginChooseDialog(Activity activity) {
        Logger.log("openLoginChooseDialog()");

        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isRapidLoginChooseClick()) {
                    return;
                }
                // Rebuilds when nothing is cached or the cached dialog's owner activity is not
                // this activity, so a dialog tied to an earlier activity is not reused here.
                if (loginChooseDialog == null || loginChooseDialog.getOwnerActivity() != activity) {
                    loginChooseDialog = new NewLoginDialog(activity);
                }
                // A request that arrives while the chooser is already open leaves it as it is
                // instead of calling show() again.
                if (!loginChooseDialog.isShowing()) {
                    loginChooseDialog.show();
                }
            }
        });
    }

    /**
     * Touches no dialog and switches no thread: it posts a LoginEvent carrying
     * "close_account_dialog" on the default EventBus, and whichever subscriber receives it does
     * the closing. No activity validity check is made.
     */
    public static void closeAccountDialog(Activity activity) {
        EventBus.getDefault().post(new LoginEvent("close_account_dialog"));
    }

    public static void dismissInitFailDialog(final Activity activity) {
        if (ActivityUtils.isActivityValid(activity)) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // Uses the same getInstance(activity) lookup as showInitFailDialog; a null
                    // result or a dialog that is not on screen means there is nothing to dismiss.
                    Dialog dg = InitFailDialog.getInstance(activity);
                    if (dg != null && dg.isShowing())
                        dg.dismiss();
                }
            });
        }
    }

    /**
     * Has no rapid-click guard, so every valid call reaches show() on the instance returned by
     * getInstance(activity).
     */
    public static void showInitFailDialog(final Activity activity) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                InitFailDialog.getInstance(activity).show();
            }
        });
    }

    public static void showPrivacyPolicyDialog(Activity activity) {
        // Same as showUserAgreementDialog but with page type 1.
        showWebPageDialog(activity, 1);
    }

    /**
     * Opens the BindEmailDialog from app.account.verify; showBindEmailDialog opens a different
     * class with the same simple name. No rapid-click guard applies here.
     */
    public static void showVerifyBindEmailDialog(final Activity activity) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                new BindEmailDialog(activity).show();
            }
        });
    }

    /**
     * No rapid-click guard, so each call builds and shows a new VerifyPasswordDialog.
     */
    public static void showVerifyPasswordDialog(final Activity activity) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                new VerifyPasswordDialog(activity).show();
            }
        });
    }

    /**
     * Like closeAccountDialog, it only posts a LoginEvent, here carrying "close_bind_dialog", for
     * subscribers to handle, and it needs no activity.
     */
    public static void closeBindDialog() {
        EventBus.getDefault().post(new LoginEvent("close_bind_dialog"));
    }

    // 200ms 内的重复调用视为连点
    private static boolean isRapidClick() {
        // Same rule as isRapidLoginChooseClick, but on lastClickTime. With calls at 5000 and 5120
        // ms, the second is rejected (120 < 200). A third call at 5400 ms is accepted, because 280
        // ms have passed since the rejected call stored its time.
        if (System.currentTimeMillis() - lastClickTime < 200) {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
        lastClickTime = System.currentTimeMillis();
        return false;
    }

    /**
     * 通用对话框
     */
    public static void showCommonDialog(final Activity activity, final String title,
                                        final String message, final String confirm, final String cancel,
                                        final String cancelColor, final String confirmColor, final MessageTipsDialog.ConfirmListener listener) {
        // Everything after the validity check runs on the UI thread, and a request within 200 ms
        // of another debounced request opens nothing.
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (isRapidClick()) {
                    return;
                }
                MessageTipsDialog messageTipsDialog = new MessageTipsDialog(activity);
                // show() is called before the setters, so the message, colors, button texts and
                // listener are applied to a dialog that is already showing.
                messageTipsDialog.show();
                messageTipsDialog.setMessageText(message);
                messageTipsDialog.setCancelColor(cancelColor);
                messageTipsDialog.setConfirmColor(confirmColor);
                messageTipsDialog.setConfirmText(confirm);

                messageTipsDialog.setCancelText(cancel);
                messageTipsDialog.setConfirmListener(listener);
                // Only a non-null title reaches setTitleText; showCommonDialogSimple relies on
                // this by passing null.
                if (title != null) {
                    messageTipsDialog.setTitleText(title);
                }
            }
        });
    }

    /**
     * Acts only when the privacy flag is set and the instance from getInstance(activity) is
     * non-null and currently showing; in every other case it does nothing.
     */
    public static void dismissPrivacyNoticeDialog(final Activity activity) {
        if (ActivityUtils.isActivityValid(activity)) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // The privacy notice is dismissed only while this flag is set, matching the
                    // check in showPrivacyNoticeDialog.
                    boolean isShow = InitConfigStore.getInstance().isPrivacyShown(activity);
                    if (isShow) {
                        // A null lookup result is tolerated here, while showPrivacyNoticeDialog
                        // calls its setters and show() directly on the lookup.
                        Dialog dg = PrivacyNoticeDialog.getInstance(activity);
                        if (dg != null && dg.isShowing())
                            dg.dismiss();
                    }
                }
            });
        }
    }

    /**
     * 通用对话框
     */
    public static void showCommonDialogSimple(final Activity activity, final String message, final String confirm, final String cancel, final String cancelColor, final String confirmColor, final MessageTipsDialog.ConfirmListener listener) {
        // Passes null as the title, so the title setter in showCommonDialog is skipped and the
        // other arguments go through unchanged.
        showCommonDialog(activity, null, message, confirm, cancel, cancelColor, confirmColor, listener);
    }

    /**
     * 通用对话框
     */
    public static void showCheckDialog(final Activity activity, final String message, final String confirm, final String cancel, final boolean useDefaultColors, final MessageTipsDialog.ConfirmListener listener) {
        // Like showCommonDialog but with no title and no per-button colors; the debounce and the
        // show-then-configure order are the same.
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (isRapidClick()) {
                    return;
                }
                MessageTipsDialog dialog = new MessageTipsDialog(activity);
                dialog.show();
                dialog.setMessageText(message);
                // Default colors only when useDefaultColors is true; otherwise the dialog keeps its own
                // colors.
                if (useDefaultColors) {
                    dialog.setDefaultColors();
                }
                dialog.setConfirmText(confirm);
                dialog.setCancelText(cancel);
                dialog.setConfirmListener(listener);
            }
        });
    }

    /**
     * Unlike the MessageTipsDialog methods, this one sets the message, button text and listener
     * before show(), and it has no rapid-click guard. A null listener never reaches setListener,
     * so the dialog keeps whatever listener it already has.
     */
    public static void showInfoDialog(final Activity activity, final String message, final String confirm, final InfoDialog.OnConfirmListener listener) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                InfoDialog dialog = new InfoDialog(activity);
                dialog.setMessage(message);
                dialog.setButtonText(confirm);
                if (listener != null) {
                    dialog.setListener(listener);
                }
                dialog.show();
            }
        });
    }

    /**
     * type and email are handed to EmailLoginDialog unchanged; this method does not inspect them.
     */
    public static void showEmailLoginDialog(final Activity activity, final int type, final String email) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (isRapidClick()) {
                    return;
                }
                new EmailLoginDialog(activity, type, email).show();
            }
        });
    }

    /**
     * No rapid-click guard, so a payment error raised right after another dialog request is still
     * shown.
     */
    public static void showPayErrorDialog(final Activity activity, final String errorMessage, final String suggestion, final boolean showCustomService) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                new PayErrorDialog(activity, errorMessage, suggestion, showCustomService).show();
            }
        });
    }

    public static void showLoginTypeDialogWithSupport(final Activity activity, final String tips, final List list) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // The hint, support flag and login-type list are all set before show(), so the
                // dialog is populated when it appears.
                LoginTypeDialog dialog = new LoginTypeDialog(activity);
                dialog.setUserHint(tips);
                // Unlike showLoginTypeDialog, this turns support on.
                dialog.setShowSupport(true);
                dialog.updateLoginTypes(list);
                dialog.show();
            }
        });
    }

    /**
     * Items and listener are set before show(); with no debounce, each call opens another
     * PaymentDialog.
     */
    public static void showPaymentDialog(final Activity activity, final List list, final PaymentDialog.PaymentListener listener) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                PaymentDialog dialog = new PaymentDialog(activity);
                dialog.setPaymentItems(list);
                dialog.setListener(listener);
                // getWindow() can return null, hence the check. A dim amount of 0.5 darkens the
                // screen behind the dialog halfway on the scale from 0 (no dimming) to 1 (fully
                // dark).
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setDimAmount(0.5f);
                }
                dialog.show();
            }
        });
    }

    /**
     * The notice data and the time value go straight into CountdownDialog; this method does no
     * time arithmetic of its own.
     */
    public static void showServerOpenNoticeDialog(final Activity activity, final SdkInitApi.Data.ServerOpenNotice notice, final long time) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                new CountdownDialog(activity, notice, time).show();
            }
        });
    }

    /**
     * Debounced, so an account-dialog request within 200 ms of any other debounced request opens
     * nothing.
     */
    public static void showAccountDialog(final Activity activity) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (isRapidClick()) {
                    return;
                }
                new AccountDialog(activity).show();
            }
        });
    }

    public static void showPayAgeDialog(final Activity activity, final PayAgeDialog.OnPayAgeSelectedListener callback) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                new PayAgeDialog(activity, callback).show();
            }
        });
    }

    public static void showGameInfoDeleteDialog(final Activity activity) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                new GameInfoDeleteDialog(activity).show();
            }
        });
    }

    public static void showBindEmailDialog(final Activity activity) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (isRapidClick()) {
                    return;
                }
                // Written fully qualified because the imported BindEmailDialog is the
                // app.account.verify class used by showVerifyBindEmailDialog; this one is
                // smwl.dialog.BindEmailDialog.
                new smwl.dialog.BindEmailDialog(activity).show();
            }
        });
    }

    public static void showBindChannelDialog(final Activity activity, final boolean closeable) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (isRapidClick()) {
                    return;
                }
                BindChannelDialog bind = new BindChannelDialog(activity);
                // closeable is applied before show(), so the flag is already in place when the
                // dialog appears.
                bind.setCloseable(closeable);
                bind.show();
            }
        });
    }

    /**
     * 推荐码对话框
     */
    public static void showLeadCodeDialog(final Activity activity, final String code) {
        // The code is passed straight to LeadCodeDialog, and no rapid-click guard applies.
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                new LeadCodeDialog(activity, code).show();
            }
        });
    }

    public static void showBindMgDialog(final Activity activity) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (isRapidClick()) {
                    return;
                }
                new BindMgDialog(activity).show();
            }
        });
    }

    /**
     * Shows nothing unless isPrivacyShown returns true, the same flag that
     * dismissPrivacyNoticeDialog tests. The chained setters configure the instance from
     * getInstance(activity), with callback becoming its agree listener, before show() is reached.
     */
    public static void showPrivacyNoticeDialog(final Activity activity, final boolean otherLogin, final ActionCallback callback) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                boolean isShow = InitConfigStore.getInstance().isPrivacyShown(activity);
                if (isShow) {
                    PrivacyNoticeDialog.getInstance(activity).setOtherLogin(otherLogin).setAgreeListener(callback).show();
                }
            }
        });
    }


    public static void showSelectVerifyDialog(final Activity activity) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                new SelectVerifyDialog(activity).show();
            }
        });
    }

    public static void showDeleteAccountFinishDialog(final Activity activity) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                new DeleteAccountFinishDialog(activity).show();
            }
        });
    }

    public static void showDeleteModelDialog(final Activity activity) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                new DeleteModelDialog(activity).show();
            }
        });
    }

    /**
     * Gives the same result as showPrivacyPolicyDialog, which reaches page type 1 through
     * showWebPageDialog, but builds the WebViewDialog inline.
     */
    public static void showTermsDialog(final Activity activity) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (isRapidClick()) {
                    return;
                }
                new WebViewDialog(activity, 1).show();
            }
        });
    }

    public static void showLeadCodeLoginDialog(final Activity activity) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (isRapidClick()) {
                    return;
                }
                new LeadCodeLoginDialog(activity).show();
            }
        });
    }

    /**
     * Opens GetBackPasswordDialog with no rapid-click guard, so repeated calls each open one.
     */
    public static void showForgotDialog(final Activity activity) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                new GetBackPasswordDialog(activity).show();
            }
        });
    }

    /**
     * 重置密码成功对话框
     */
    public static void showResetPasswordSuccessDialog(final Activity activity) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (isRapidClick()) {
                    return;
                }
                new ResetPasswordSuccessDialog(activity).show();
            }
        });
    }

    /**
     * Opens UpdatePasswordDialog behind the shared 200 ms debounce.
     */
    public static void showPasswordDialog(final Activity activity) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (isRapidClick()) {
                    return;
                }
                new UpdatePasswordDialog(activity).show();
            }
        });
    }

    public static void showUnbindEmailDialog(final Activity activity) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (isRapidClick()) {
                    return;
                }
                new UnbindEmailDialog(activity).show();
            }
        });
    }

    public static void showUnbindPasswordDialog(final Activity activity) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (isRapidClick()) {
                    return;
                }
                new UnbindPasswordDialog(activity).show();
            }
        });
    }

    /**
     * The message is passed to DeleteAccountTipsDialog as it is; there is no debounce.
     */
    public static void showDeleteAccountTipsDialog(final Activity activity, final String msg) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                new DeleteAccountTipsDialog(activity, msg).show();
            }
        });
    }

    /**
     * Opens PushDialog behind the same shared debounce as the account screens.
     */
    public static void showMessageListDialog(final Activity activity) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (isRapidClick()) {
                    return;
                }
                new PushDialog(activity).show();
            }
        });
    }

    /**
     * Overload of showWebPageDialog that also passes a URL to WebViewDialog; it shares its
     * debounce timestamp with the two-argument form.
     */
    public static void showWebPageDialog(final Activity activity, final int pageType, final String url) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (isRapidClick()) {
                    return;
                }
                new WebViewDialog(activity, pageType, url).show();
            }
        });
    }

    /**
     * skippable goes to the PrivacyDialog constructor; unlike showPrivacyNoticeDialog, this path
     * checks no privacy flag.
     */
    public static void showPrivacyDialog(final Activity activity, final boolean skippable) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                new PrivacyDialog(activity, skippable).show();
            }
        });
    }

    public static void showVerifyEmailDialog(final Activity activity) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                new VerifyEmailDialog(activity).show();
            }
        });
    }

    /**
     * type and email go straight to VerifyOtherDialog, with no debounce.
     */
    public static void showVerifyOtherDialog(final Activity activity, final int type, final String email) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                new VerifyOtherDialog(activity, type, email).show();
            }
        });
    }

    public static void showEmailVerifyDialog(final Activity activity, final String email) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (isRapidClick()) {
                    return;
                }
                new EmailVerifyDialog(activity, email).show();
            }
        });
    }

    /**
     * Both email and password are handed to the ResetPasswordDialog constructor after the debounce
     * check.
     */
    public static void showResetPasswordDialog(final Activity activity, final String email, final String password) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (isRapidClick()) {
                    return;
                }
                new ResetPasswordDialog(activity, email, password).show();
            }
        });
    }

    /**
     * Unlike showLoginTypeDialogWithSupport, this one leaves
     * setShowSupport unset.
     */
    public static void showLoginTypeDialog(final Activity activity, final String tips, final List list) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                LoginTypeDialog dialog = new LoginTypeDialog(activity);
                dialog.setUserHint(tips);
                dialog.updateLoginTypes(list);
                dialog.show();
            }
        });
    }

    /**
     * Each call makes a new ConfirmTipsDialog carrying the given message, with no debounce.
     */
    public static void showTipDialog(final Activity activity, final String message) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                new ConfirmTipsDialog(activity, message).show();
            }
        });
    }

    public static void showPayAgeLimitedDialog(final Activity activity) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                new PayAgeLimitedDialog(activity).show();
            }
        });
    }

    /**
     * 登录对话框
     */
    public static void showAccountLoginDialog(final Activity activity) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (isRapidClick()) {
                    return;
                }
                // Runs before AccountLoginDialog is constructed, so the locale is already set by
                // the time the dialog is built.
                LocaleHelper.initLocale(activity);// 设置语言
                new AccountLoginDialog(activity).show();
            }
        });
    }

    /**
     * Opens BundleEmailDialog, with no debounce.
     */
    public static void showLeadCodePasswordDialog(final Activity activity) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                new BundleEmailDialog(activity).show();
            }
        });
    }

    /**
     * channel and message go to the BindRewardDialog constructor unchanged.
     */
    public static void showBindRewardDialog(final Activity activity, final String channel, final String message) {
        if (!ActivityUtils.isActivityValid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                new BindRewardDialog(activity, channel, message).show();
            }
        });
    }
}
