/*
 * Reads and creates the account's lead code through two server calls, each keyed by the stored
 * login account and session id. fetchLeadCode shows the existing code if the server returns one,
 * and otherwise opens the dialog for choosing a password. sendLeadCode submits that password and
 * its repeat, then closes the supplied dialog and shows the new code. Both calls raise a blocking
 * overlay before the request and drop it in every callback.
 */
package smwl.account;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import mobi.zendanix.integrate.account.api.GetLeadCodeApi;
import mobi.zendanix.integrate.account.api.SendLeadCodeApi;
import mobi.zendanix.integrate.httputil.api.BaseApi;

import app.net2.ApiCallback;
import app.session.DeviceUtil;
import app.session.DialogHelper;
import app.session.OverlayManager;
import app.session.ResourceUtil;
import app.session.ToastHelper;
import app.store.UserInfoManager;

public class LeadCodeManager {
    private static volatile LeadCodeManager instance = null;

    public static LeadCodeManager getInstance() {
        if (instance == null) {
            synchronized (LeadCodeManager.class) {
                if (instance == null) {
                    // Created lazily, once, behind the class lock; the volatile field lets later
                    // readers skip the lock.
                    instance = new LeadCodeManager();
                }
            }
        }

        return instance;
    }

    public void fetchLeadCode(final Activity activity) {
        BaseApi<GetLeadCodeApi.Params, GetLeadCodeApi.Results> api = new GetLeadCodeApi();
        GetLeadCodeApi.Params params = new GetLeadCodeApi.Params();
        params.loginAccount = UserInfoManager.getInstance().getLoginAccount(activity);
        params.sessionId = UserInfoManager.getInstance().getSessionId(activity);
        OverlayManager.getInstance().showOverlay(activity);
        api.request(activity.getApplicationContext(), params, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                onResult((GetLeadCodeApi.Results) data);
            }

            public void onResult(GetLeadCodeApi.Results data) {
                OverlayManager.getInstance().dismissOverlay();
                GetLeadCodeApi.Data leadCodeData = data.data;
                // A missing data body and an empty or null code are treated alike: both lead to
                // the password dialog, so a user without a code is asked to create one.
                if (leadCodeData != null && !TextUtils.isEmpty(leadCodeData.leadcode)) {
                    DialogHelper.showLeadCodeDialog(activity, leadCodeData.leadcode);
                } else {
                    DialogHelper.showLeadCodePasswordDialog(activity);
                }

            }

            @Override
            public void onError(int errorCode, String msg) {
                OverlayManager.getInstance().dismissOverlay();
                // Any failure, whether network or server, also falls back to the password dialog
                // rather than showing a toast.
                DialogHelper.showLeadCodePasswordDialog(activity);
            }
        });
    }


    public void sendLeadCode(final Activity activity, String password, String repassword, final Dialog dialog) {
        BaseApi<SendLeadCodeApi.Params, SendLeadCodeApi.Results> api = new SendLeadCodeApi();
        SendLeadCodeApi.Params params = new SendLeadCodeApi.Params();
        params.loginAccount = UserInfoManager.getInstance().getLoginAccount(activity);
        params.sessionId = UserInfoManager.getInstance().getSessionId(activity);
        params.username = UserInfoManager.getInstance().getUsername(activity);
        params.password = password;
        params.passwordR = repassword;
        params.deviceType = DeviceUtil.getModel();
        OverlayManager.getInstance().showOverlay(activity);
        api.request(activity.getApplicationContext(), params, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                onResult((SendLeadCodeApi.Results) data);
            }

            public void onResult(SendLeadCodeApi.Results data) {
                OverlayManager.getInstance().dismissOverlay();
                SendLeadCodeApi.Data leadCodeData = data.data;
                // With no data body, the overlay is removed but the password dialog stays open and
                // nothing else happens, so the user can submit again.
                if (leadCodeData != null) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    // The entry dialog is dismissed just before this call, so the code dialog
                    // takes its place.
                    DialogHelper.showLeadCodeDialog(activity, leadCodeData.leadcode);

                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                OverlayManager.getInstance().dismissOverlay();
                // Error -20004 gets the localized network message and other codes get the server's
                // text; the entry dialog stays open in both cases.
                if (errorCode == -20004) {
                    ToastHelper.getInstance().showToast(activity, ResourceUtil.getString(activity, "network_unavailable"));
                } else {
                    ToastHelper.getInstance().showToast(activity, msg);
                }
            }
        });
    }
}
