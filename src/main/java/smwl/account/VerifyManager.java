/*
 * Drives a multi-step identity check and wraps the related account-deletion, email and game-list
 * requests. The caller loads the checks still required through setPendingList, then calls
 * verifyNext, which opens the dialog for the first pending check. Each start method builds a
 * VerifyApi request and sends it through sendVerify. On success, sendVerify counts the step, drops
 * the head of the list, and then opens the next check, shows the game-info delete dialog, or posts
 * a LoginEvent. pendingList and verifyStep live on the shared singleton, so every caller sees and
 * advances the same progress.
 */
package smwl.account;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;

import java.util.ArrayList;

import mobi.zendanix.integrate.account.api.DelAccountApplyApi;
import mobi.zendanix.integrate.account.api.EmailVerifyApi;
import mobi.zendanix.integrate.account.api.GameInfoListApi;
import mobi.zendanix.integrate.account.api.VerifyApi;
import mobi.zendanix.integrate.common.ui.WebPageActivity;
import mobi.zendanix.integrate.httputil.api.BaseApi;

import org.greenrobot.eventbus.EventBus;

import smwl.bean.ResponseResult;
import smwl.callback.ArrayListCallback;
import smwl.event.LoginEvent;
import app.net.ApiUrls;
import app.net2.ApiCallback;
import app.session.DialogHelper;
import app.session.OverlayManager;
import app.session.ResourceUtil;
import app.session.ToastHelper;
import app.session.UrlConfig;
import app.store.UserInfoManager;

public class VerifyManager {
    private static volatile VerifyManager instance = null;

    /**
     * Double-checked lazy singleton; its one instance holds the verify progress below, so all
     * callers share one verify flow.
     */
    public static VerifyManager getInstance() {
        if (instance == null) {
            synchronized (VerifyManager.class) {
                if (instance == null) {
                    instance = new VerifyManager();
                }
            }
        }

        return instance;
    }

    /**
     * Raw list of ResponseResult items, one per check still to pass. verifyNext reads index 0, and
     * each successful verify removes it.
     */
    private ArrayList pendingList = new ArrayList();
    /**
     * Counts successful verifies since the last setPendingList; reaching exactly 2 triggers the
     * game-info delete dialog for types 1 and 9.
     */
    private int verifyStep = 0;

    /**
     * Verify types 1 and 7 open fixed dialogs and ignore the label. Any other type, including 0,
     * opens the hint dialog with both values.
     */
    private void openVerifyFlow(Activity activity, int verifyType, String label) {
        if (verifyType == 1){
            DialogHelper.showVerifyPasswordDialog(activity);
        } else if (verifyType == 7) {
            DialogHelper.showVerifyEmailDialog(activity);
        } else {
            DialogHelper.showVerifyOtherDialog(activity, verifyType, label);
        }
    }

    /**
     * Sends one verify request. The dialog, if given, is closed only on success, so a failed entry
     * can be corrected and resent. Success handling depends on the step count after incrementing
     * and on whether the type is 1 or 9.
     */
    private void sendVerify(final Activity activity, final VerifyApi.Params params, final Dialog dialog) {
        BaseApi<VerifyApi.Params, VerifyApi.Results> api = new VerifyApi();
        OverlayManager.getInstance().showOverlay(activity);
        api.request(activity.getApplicationContext(), params, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                onResult((VerifyApi.Results) data);
            }

            public void onResult(VerifyApi.Results data) {
                OverlayManager.getInstance().dismissOverlay();
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Each success advances the step and drops the head of the pending list
                verifyStep++;

                // The size check stops a verify started directly through startVerify, with an
                // empty list, from failing on remove.
                if (pendingList.size() > 0) {
                    pendingList.remove(0);
                }

                // Trace: the pending list holds a password check and an email check after
                // setPendingList. Password success gives step 1 with type 1, so verifyNext opens
                // the email dialog. Email success with type 9 gives step 2 and opens the game-info
                // delete dialog. Only exactly 2 takes this branch; a third success falls to the
                // else branch.
                if (verifyStep == 2) {
                    if (params.verifyType == 1 || params.verifyType == 9) {
                        DialogHelper.showGameInfoDeleteDialog(activity);
                    } else {
                        // Types other than 1 and 9 post the same event at any step, leaving the
                        // follow-up to the event's subscribers.
                        EventBus.getDefault().post(new LoginEvent("verify_other_success"));
                    }
                } else {
                    if (params.verifyType == 1 || params.verifyType == 9) {
                        // With an empty list this opens nothing, so the flow simply stops.
                        verifyNext(activity);
                    } else {
                        EventBus.getDefault().post(new LoginEvent("verify_other_success"));
                    }
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                OverlayManager.getInstance().dismissOverlay();
                // Error -20004 shows the localized network message and other codes show the server
                // text. Step and list are left unchanged, so the same check can be retried.
                if (errorCode == -20004) {
                    ToastHelper.getInstance().showToast(activity, ResourceUtil.getString(activity, "network_unavailable"));
                } else {
                    ToastHelper.getInstance().showToast(activity, msg);
                }
            }
        });
    }


    public void verifyNext(Activity activity) {
        // Does nothing on an empty list; the head stays in place until a verify succeeds.
        if (pendingList.size() > 0) {
            ResponseResult responseResult = (ResponseResult) pendingList.get(0);
            // Every item in the list must be a ResponseResult, since the head is cast directly.
            openVerifyFlow(activity, responseResult.verifyType, responseResult.label);
        }
    }

    public void startVerify(Activity activity, int verifyType, String openid, String token) {
        VerifyApi.Params params = new VerifyApi.Params();
        params.loginAccount = UserInfoManager.getInstance().getLoginAccount(activity);
        params.sessionId = UserInfoManager.getInstance().getSessionId(activity);
        params.verifyType = verifyType;
        params.username = UserInfoManager.getInstance().getUsername(activity);
        params.openid = openid;
        params.token = token;
        // Passing null means sendVerify has no dialog to close on success.
        sendVerify(activity, params, null);

    }

    public void startVerifyWithSecret(Activity activity, int verifyType, String openid, String token, String tokenSecret) {
        VerifyApi.Params params = new VerifyApi.Params();
        params.loginAccount = UserInfoManager.getInstance().getLoginAccount(activity);
        params.sessionId = UserInfoManager.getInstance().getSessionId(activity);
        params.verifyType = verifyType;
        params.username = UserInfoManager.getInstance().getUsername(activity);
        params.openid = openid;
        params.tokenSecret = tokenSecret;
        params.token = token;
        // Types 8 and 12 also copy the token into code and set apiVersion to 2 and 1 respectively.
        // For any other type, code and apiVersion stay unset.
        if (verifyType == 8) {
            params.apiVersion = "2";
            params.code = token;
        } else if (verifyType == 12) {
            params.apiVersion = "1";
            params.code = token;
        }
        sendVerify(activity, params, null);
    }

    public void deleteAccount(final Activity activity, final Dialog dialog) {
        BaseApi<DelAccountApplyApi.Params, DelAccountApplyApi.Results> api = new DelAccountApplyApi();
        DelAccountApplyApi.Params params = new DelAccountApplyApi.Params();
        params.loginAccount = UserInfoManager.getInstance().getLoginAccount(activity);
        params.sessionId = UserInfoManager.getInstance().getSessionId(activity);
        // The apply type is fixed at 1 for every delete request sent from here.
        params.type = 1;
        params.username = UserInfoManager.getInstance().getUsername(activity);

        OverlayManager.getInstance().showOverlay(activity);
        api.request(activity.getApplicationContext(), params, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                onResult((DelAccountApplyApi.Results) data);
            }

            public void onResult(DelAccountApplyApi.Results data) {
                OverlayManager.getInstance().dismissOverlay();
                if (dialog != null) {
                    dialog.dismiss();
                }

                // On success the entry dialog closes and the finish dialog replaces it; on failure
                // the dialog stays open behind a toast.
                DialogHelper.showDeleteAccountFinishDialog(activity);
            }

            @Override
            public void onError(int errorCode, String msg) {
                OverlayManager.getInstance().dismissOverlay();
                if (errorCode == -20004) {
                    ToastHelper.getInstance().showToast(activity, ResourceUtil.getString(activity, "network_unavailable"));
                } else {
                    ToastHelper.getInstance().showToast(activity, msg);
                }
            }
        });

    }

    /**
     * Opens the delete-apply URL in WebPageActivity, with account params, username and the
     * URL-encoded email appended. The "&" joins assume the URL returned by appendAccountParams
     * already carries a query part.
     */
    public void openEmailBinding(final Activity activity, final String email) {
        String targetUrl = UrlConfig.getInstance().getDeleteApplyUrl();
        targetUrl = ApiUrls.appendAccountParams(activity, targetUrl);
        // Uri.encode escapes characters such as @ and + in the email, so it stays a single query
        // value.
        targetUrl += "&username=" + UserInfoManager.getInstance().getUsername(activity) + "&email=" + Uri.encode(email);
        WebPageActivity.startWithUrl(activity, targetUrl);
    }


    public void startEmailVerify(final Activity activity, final String emailCode, final Dialog dialog) {
        VerifyApi.Params params = new VerifyApi.Params();
        params.loginAccount = UserInfoManager.getInstance().getLoginAccount(activity);
        params.sessionId = UserInfoManager.getInstance().getSessionId(activity);
        // Type 9, like type 1, continues the pending chain in sendVerify instead of posting an
        // event.
        params.verifyType = 9;
        params.username = UserInfoManager.getInstance().getUsername(activity);
        params.emailCode = emailCode;
        sendVerify(activity, params, dialog);
    }

    public void verifyEmail(final Activity activity, final String email, final String emailCode, final Dialog dialog) {
        BaseApi<EmailVerifyApi.Params, EmailVerifyApi.Results> api = new EmailVerifyApi();
        EmailVerifyApi.Params params = new EmailVerifyApi.Params();
        params.loginAccount = UserInfoManager.getInstance().getLoginAccount(activity);
        params.sessionId = UserInfoManager.getInstance().getSessionId(activity);
        params.email = email;
        params.emailCode = emailCode;
        OverlayManager.getInstance().showOverlay(activity);
        api.request(activity.getApplicationContext(), params, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                onResult((EmailVerifyApi.Results) data);
            }

            public void onResult(EmailVerifyApi.Results data) {
                OverlayManager.getInstance().dismissOverlay();
                if (dialog != null) {
                    dialog.dismiss();
                }
                // A successful email check leads straight into the web page with the same address
                // the user entered.
                openEmailBinding(activity, email);
            }

            @Override
            public void onError(int errorCode, String msg) {
                OverlayManager.getInstance().dismissOverlay();
                if (errorCode == -20004) {
                    ToastHelper.getInstance().showToast(activity, ResourceUtil.getString(activity, "network_unavailable"));
                } else {
                    ToastHelper.getInstance().showToast(activity, msg);
                }
            }
        });

    }

    public void fetchGameList(final Activity activity, final ArrayListCallback callback) {
        BaseApi<GameInfoListApi.Params, GameInfoListApi.Results> api = new GameInfoListApi();
        GameInfoListApi.Params params = new GameInfoListApi.Params();
        params.loginAccount = UserInfoManager.getInstance().getLoginAccount(activity);
        params.sessionId = UserInfoManager.getInstance().getSessionId(activity);
        OverlayManager.getInstance().showOverlay(activity);
        api.request(activity.getApplicationContext(), params, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                onResult((GameInfoListApi.Results) data);
            }

            public void onResult(GameInfoListApi.Results data) {
                OverlayManager.getInstance().dismissOverlay();
                if (callback != null) {
                    // data.data is handed over as is, so the callback may receive null if the
                    // response carries no data; nothing reaches the callback on error.
                    callback.onResult(data.data);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                OverlayManager.getInstance().dismissOverlay();
                if (errorCode == -20004) {
                    ToastHelper.getInstance().showToast(activity, ResourceUtil.getString(activity, "network_unavailable"));
                } else {
                    ToastHelper.getInstance().showToast(activity, msg);
                }
            }
        });

    }

    public void setPendingList(ArrayList pendingList) {
        // Copies the items rather than keeping the caller's list, so later changes to that list do
        // not affect the flow, and a null argument throws from addAll. Resetting the step to 0
        // means each new list starts a fresh count.
        this.pendingList.clear();
        this.pendingList.addAll(pendingList);
        verifyStep = 0;
    }


    public int getVerifyStep() {
        // Reports progress; 0 means no verify has succeeded since the last setPendingList.
        return verifyStep;
    }

    public void startPasswordVerify(Activity activity, String password, Dialog dialog) {
        VerifyApi.Params params = new VerifyApi.Params();
        params.loginAccount = UserInfoManager.getInstance().getLoginAccount(activity);
        params.sessionId = UserInfoManager.getInstance().getSessionId(activity);
        params.verifyType = 1;
        params.username = UserInfoManager.getInstance().getUsername(activity);
        // The password goes out in the request params, and the dialog passed in is closed only
        // once the server accepts it.
        params.password = password;
        sendVerify(activity, params, dialog);
    }
}
