/*
 * Submits a password change for the stored login account and, on success, tears down the account
 * UI and logs the user out. Unlike the other managers it is not a singleton and keeps no state, so
 * create() simply returns a fresh instance for each use.
 */
package smwl.account;

import android.app.Activity;
import android.app.Dialog;

import mobi.zendanix.integrate.account.api.ModifyPwdApi;
import mobi.zendanix.integrate.game.method.GameMethod;
import mobi.zendanix.integrate.httputil.api.BaseApi;

import app.net2.ApiCallback;
import app.session.DialogHelper;
import app.session.OverlayManager;
import app.session.ResourceUtil;
import app.session.ToastHelper;
import app.store.UserInfoManager;

public class PasswordManager {

    public static PasswordManager create() {
        return new PasswordManager();
    }

    public void changePassword(final Activity activity, final Dialog dialog, String checkPass, String repassword) {
        // The overlay goes up before the request is even built, and both callbacks take it down.
        OverlayManager.getInstance().showOverlay(activity);
        BaseApi<ModifyPwdApi.Params, ModifyPwdApi.Results> api = new ModifyPwdApi();
        ModifyPwdApi.Params params = new ModifyPwdApi.Params();
        params.loginAccount = UserInfoManager.getInstance().getLoginAccount(activity);
        // Only the login account and the two password fields are sent; no session id is set here.
        params.password = checkPass;
        params.repassword = repassword;
        api.request(activity.getApplicationContext(), params, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                onResult((ModifyPwdApi.Results) data);
            }

            public void onResult(ModifyPwdApi.Results data) {
                OverlayManager.getInstance().dismissOverlay();
                ToastHelper.getInstance().showToast(activity, ResourceUtil.getString(activity, "update_password_success"));
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The account dialog is closed before logout runs.
                DialogHelper.closeAccountDialog(activity);
                //成功后退出
                GameMethod.getInstance().logout(activity);
            }

            @Override
            public void onError(int errorCode, String msg) {
                OverlayManager.getInstance().dismissOverlay();
                // On failure the dialog stays open and no logout happens. Error -20004 shows the
                // network message, and other codes show the server text.
                if (errorCode == -20004) {
                    ToastHelper.getInstance().showToast(activity, ResourceUtil.getString(activity, "network_unavailable"));
                } else {
                    ToastHelper.getInstance().showToast(activity, msg);
                }
            }
        });
    }
}
