/*
 * Uploads the stored Firebase push token and push state through SavePushTokenApi, but only once a
 * session and a login account exist. Unless reportAll forces it, an upload happens only when the
 * token, state and account differ from the last successful upload, or when the language label has
 * changed since then. Both markers, "save_token" and "last_lang", are written only in the success
 * callback, so a failed upload is tried again on the next call.
 */
package app.session;

import android.content.Context;
import android.text.TextUtils;

import mobi.zendanix.integrate.game.Conf;
import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.push.api.SavePushTokenApi;

import app.net2.ApiCallback;
import app.store.UserInfoManager;
import smwl.log.Logger;

/**
 * 上报firebase token相关行为
 */
public abstract class PushTokenUploader {

    /**
     * 推送的token上传
     */
    public static void uploadPushToken(final Context context, boolean reportAll) {
        final String token = PrefsStore.getInstance().getString(context,
                "firebase_token", "token", "");
        // push_state defaults to 1 when none is stored.
        final int state = PrefsStore.getInstance().getInt(context,
                "firebase_token", "push_state", 1);

        Logger.info(" ", "pushToken() token = " + token + ", openState = " + state);
        // This and the next two checks return without uploading or recording anything, so a later
        // call tries again.
        if (TextUtils.isEmpty(token)) {
            Logger.debug("pushToken token is null");
            return;
        }
        //未登录，不报
        final String sessionId = UserInfoManager.getInstance().getSessionId(context);

        if (TextUtils.isEmpty(sessionId)) {
            Logger.debug("pushToken 未登录(SessionId is null)");
            return;
        }

        final String loginAccount = UserInfoManager.getInstance().getLoginAccount(context);
        if (TextUtils.isEmpty(loginAccount)) {
            Logger.debug("loginAccount is null");
            return;
        }

        boolean diffAccountToken = false;
        boolean languageChanged = false;
        if (reportAll) {
            //强制上报
            Logger.info(" ", "强制上报 pushToken: " + token);
        } else {

            final String savedTokenAndLoginAccount = PrefsStore.getInstance().getString(context,
                    "firebase_token", "save_token", "");

            //如果token、推送状态、登录账号都一样，就不上报
            if ((token + "_" + state + loginAccount).equals(savedTokenAndLoginAccount)) {
                Logger.info(" ", "新旧 pushToken 和状态都相同，无须上报: " + savedTokenAndLoginAccount);
            } else {
                diffAccountToken = true;
                Logger.info(" ", "pushToken 有变化: " + token + " vs " + savedTokenAndLoginAccount);
            }

            //当前语言
            final String lastLang = PrefsStore.
                    getInstance().getString(context, "sys", "last_lang", "");
            // The current label is compared with the one saved at the last successful upload.
            if (!Conf.languageLabel.equals(lastLang)) {
                languageChanged = true;
                Logger.info(" ", "设备语言有变化: " + Conf.languageLabel + " vs " + lastLang);
            } else {
                Logger.info(" ", "设备语言无变化，无须上报: " + Conf.languageLabel);
            }
        }

        //任一条件满足即上报
        if (reportAll || diffAccountToken || languageChanged) {
            BaseApi<SavePushTokenApi.Params, SavePushTokenApi.Results> api =
                    new SavePushTokenApi();
            SavePushTokenApi.Params params = new SavePushTokenApi.Params();
            params.loginAccount = UserInfoManager.getInstance().getLoginAccount(context);

            params.sessionId = UserInfoManager.getInstance().getSessionId(context);
            params.token = token;
            params.state = state;

            // The callback is raw-typed, so onSuccess receives an Object and casts it to
            // SavePushTokenApi.Results before passing it on. onUploaded is only a helper and not
            // part of ApiCallback.
            api.request(context, params, new ApiCallback() {
                public void onUploaded(SavePushTokenApi.Results results) {

                    // Because both markers are saved only on success, the next call compares
                    // against what the server actually accepted.
                    PrefsStore.getInstance().putString(context, "firebase_token", "save_token",
                            token + "_" + state + loginAccount);
                    PrefsStore.getInstance().putString(context, "sys", "last_lang", Conf.languageLabel);
                    Logger.info(" ", "pushToken upload success");
                }

                @Override
                public void onError(int errcode, String errDesc) {
                    // Errors are only logged; no marker is written, so the next call reports
                    // again.
                    Logger.info(" ", "onError() at SavePushTokenApi: " + errcode + " / " + errDesc);
                }

                @Override
                public void onSuccess(Object results) {
                    onUploaded((SavePushTokenApi.Results) results);
                }
            });
        }

    }
}
