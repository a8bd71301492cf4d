/*
 * Provides Facebook sharing and friend invites. Share text comes from the server bean, with the
 * role placeholders filled from RoleShareInfo, and is shown through ShareHelper's Facebook dialog.
 * Invites open a GameRequestDialog whose recipients are merged through AccountStore and reported
 * as a count. The single CallbackManager held here receives the invite dialog's results, so the
 * host must forward activity results to getCallbackManager().
 */
package app.login.facebook;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;

import java.text.ParseException;

import mobi.zendanix.integrate.game.RoleShareInfo;
import mobi.zendanix.integrate.httputil.bean.FacebookShareBean;

import smwl.log.Logger;
import app.session.AccountStore;
import app.session.ShareHelper;

public class FacebookShare {
    public interface ShareCallback {
        void onShareSuccess();

        void onShareCancel();

        void onShareFailed(int code, String msg);
    }

    public interface InviteCallback {
        void onInviteSuccess(int count);

        void onInviteCancel();

        void onInviteFailed(int code, String msg);
    }

    //使用单例FacebookShare类
    private static FacebookShare instance;
    private GameRequestDialog   dialog;
    private CallbackManager callbackManager;


    public FacebookShare() {
        super();
        initCallbacks();
    }

    /**
     * Created on first call; the constructor is public as well, so other instances with their own
     * CallbackManager can exist beside this one.
     */
    public static FacebookShare getInstance() {
        if (instance == null) {
            instance = new FacebookShare();
        }
        return instance;
    }

    private void initCallbacks() {
        callbackManager = CallbackManager.Factory.create();
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    /**
     * A null roleShareInfo ends the share with only a log entry, so shareCallback is not called in
     * that case.
     */
    public void shareContent(FacebookShareBean bean, Activity activity, RoleShareInfo roleShareInfo,
                             final ShareCallback shareCallback) {
        Logger.info("facebook share()");
        // bean and its data are read before the roleShareInfo check, so bean must be non-null even
        // when the share is then skipped.
        String shareUrl = bean.getData().getSHARE_URL();
        String desc = bean.getData().getDESCRIP();
        if (roleShareInfo == null) {
            Logger.error("Facebook Share roleShareInfo is null");
            return;
        }
        desc = fillRoleFields(desc, roleShareInfo);
        Logger.debug(" ","Facebook Share Content = "+ desc);
        ShareHelper.shareFacebookDialog(activity, desc, shareUrl, shareCallback);
    }

    /**
     * Fills the role placeholders of a share text; a null roleShareInfo leaves the text as it is.
     */
    public static String fillRoleFields(String desc, RoleShareInfo roleShareInfo) {
        if (roleShareInfo == null) {
            return desc;
        }
        // Each placeholder is replaced wherever it occurs: "#rolename# lv #rolerank#" with name
        // Kai and rank 12 becomes "Kai lv 12"; text without placeholders comes back unchanged.
        if (desc.contains("#rolename#")) {
            desc = desc.replace("#rolename#", roleShareInfo.getRoleName());
        }
        if (desc.contains("#roleid#")) {
            desc = desc.replace("#roleid#", roleShareInfo.getRoleId());
        }
        if (desc.contains("#rolerank#")) {
            desc = desc.replace("#rolerank#", roleShareInfo.getRoleRank());
        }
        if (desc.contains("#invitecode#")) {
            desc = desc.replace("#invitecode#", roleShareInfo.getInviteCode());
        }
        return desc;
    }

    public void inviteFriends(FacebookShareBean bean, final Activity activity, final InviteCallback inviteCallback) {
        // Each call builds a new dialog and registers it on the shared callbackManager, replacing
        // the previous dialog in the field.
        dialog = new GameRequestDialog(activity);
        dialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                Logger.info("Facebook Share onSuccess()");
                // If merging throws ParseException the count stays 0 and success is still
                // reported.
                int inviteCount = 0;
                try {
                    inviteCount = AccountStore.mergeListAccounts(activity.getBaseContext(), result.getRequestRecipients());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (inviteCallback != null) {
                    inviteCallback.onInviteSuccess(inviteCount);
                }
            }

            @Override
            public void onCancel() {
                Logger.info("Facebook Share onCancel()");
                if (inviteCallback != null) {
                    inviteCallback.onInviteCancel();
                }
            }

            @Override
            public void onError(FacebookException exception) {
                Logger.error("Facebook Share onError(): " + exception.getMessage());
                if (inviteCallback != null) {
                    inviteCallback.onInviteFailed(-1, exception.getMessage());
                }
            }

        });
        // The invite shows the bean's description as its message and the bean's title.
        GameRequestContent content = new GameRequestContent.Builder()
                .setMessage(bean.getData().getDESCRIP())
                .setTitle(bean.getData().getTITLE())
                .build();
        dialog.show(content);
    }


    /**
     * 分享链接
     *
     * @param bean
     * @param activity
     */
    public void shareLink(FacebookShareBean bean, Activity activity, ShareCallback shareCallback) {
        // Unlike shareContent, the description is sent as it is, with no placeholders filled.
        String desc = bean.getData().getDESCRIP();
        String shareUrl = bean.getData().getSHARE_URL();

        ShareHelper.shareFacebookDialog(activity, desc, shareUrl, shareCallback);
    }

}
