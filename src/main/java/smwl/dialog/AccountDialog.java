/*
 * Shows the signed-in account screen. initViews looks up the views by resource name, wires their
 * clicks to this dialog, and ends with refreshView. refreshView fills the account text, the
 * change-password row and the bind state from UserInfoManager. Clicks arrive in onOtherClick,
 * which dispatches by resource id to the password change, copy, bind, logout, agreement, privacy,
 * delete or lead-code actions, most of which open further dialogs through DialogHelper. The dialog
 * registers on the default EventBus in onCreate and unregisters in dismiss; a LoginEvent of type
 * close_account_dialog closes it, and update_bind_dialog re-runs refreshView so bind results
 * appear without reopening it.
 */
package smwl.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.common.ui.BaseDialog;
import mobi.zendanix.integrate.common.ui.MessageTipsDialog;
import mobi.zendanix.integrate.game.method.GameMethod;
import mobi.zendanix.integrate.view.SmButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smwl.account.LeadCodeManager;
import smwl.event.LoginEvent;
import app.store.UserInfoManager;
import app.session.ClipboardUtil;
import app.session.DialogHelper;
import app.session.ResourceUtil;
import app.session.ToastHelper;
import app.session.ViewUtil;

/**
 * 账号交互弹窗
 */
public class AccountDialog extends BaseDialog {

    /**
     * Marker beside the bind entry, given a red round background and shown only while
     * isAccountBound is false.
     */
    private TextView pointView;
    /**
     * Bind entry whose text refreshView switches between the bound and binding labels; clicking it
     * opens the bind-channel dialog.
     */
    private TextView bindView;
    /**
     * Hidden at the start of every getAccountText call and shown again only when a nickname is
     * found for a login type other than 1.
     */
    private TextView nickNameView;
    private RelativeLayout changePwdLayout;
    private TextView accountView;

    public AccountDialog(Context context) {
        super(context);
    }

    /**
     * 修改密码
     */
    private void changePassword() {
        // Only an account that has login type 1 gets the password dialog; otherwise a toast shows
        // the password_update_tips string instead.
        if (UserInfoManager.getInstance().hasLoginType(ownerActivity, 1)) {
            DialogHelper.showPasswordDialog(ownerActivity);
        } else {
            ToastHelper.getInstance()
                .showToast(ownerActivity,
                    ResourceUtil.getString(ownerActivity, "password_update_tips"));
        }
    }

    /**
     * 拷贝账号
     */
    private void copyAccount() {
        String account = UserInfoManager.getInstance().getUsername(ownerActivity);
        // A null or empty username copies nothing and shows no toast, so the click has no effect.
        if (!TextUtils.isEmpty(account)) {
            ClipboardUtil.copyText(context, account);
            ToastHelper.getInstance().showToast(ownerActivity, getStringByName("copy_success"));
        }
    }

    /**
     * 删除账号
     */
    private void deleteAccount() {
        // Two-step confirmation: only the confirm callback of this first dialog moves on to the
        // verification-method dialog, and backing out of it ends the flow here.
        DialogHelper.showCommonDialogSimple(ownerActivity, getStringByName("delete_tips"),
            getStringByName("confirm_delete"), "", "#5C5C5C", "#FF0000",
            new MessageTipsDialog.ConfirmListener() {
                @Override
                public void confirm() {
                    DialogHelper.showSelectVerifyDialog(ownerActivity);
                }
            });
    }

    /**
     * 获取账号
     */
    private String getAccountText() {
        // Hidden first so that a refresh after the nickname has gone does not leave the label
        // showing; only the nickname branch below makes it visible again.
        nickNameView.setVisibility(View.GONE);
        String text = "";
        // With no login data the method returns the empty string, so the account line is blank.
        if (UserInfoManager.getInstance().getLoginData(ownerActivity) != null) {
            if (UserInfoManager.getInstance().getLoginType(context) == 1) {
                text = UserInfoManager.getInstance().getUsernameDisplay(context);
            } else {
                String nickName =
                    UserInfoManager.getInstance().getLoginData(ownerActivity).nickName;
                text = UserInfoManager.getInstance().getUsernameDisplay(context);

                if (!TextUtils.isEmpty(nickName)) {
                    nickNameView.setVisibility(View.VISIBLE);
                    // The nickname goes before the display name, joined by an opening parenthesis,
                    // and this is the only case that shows nickNameView.
                    text = nickName + "(" + text;
                }
            }
        }
        return text;
    }

    /**
     * 是否绑定
     */
    private boolean isAccountBound() {
        // Counts as bound when UserInfoManager reports more than one login type for the user; a
        // single login type counts as unbound.
        return UserInfoManager.getInstance().hasMultipleLoginTypes(ownerActivity);
    }

    /**
     * 刷新布局
     */
    private void refreshView() {
        // Uses the view fields assigned in initViews, so it must not run before initViews; the
        // update_bind_dialog handler relies on the dialog being built already.
        accountView.setText(getAccountText());
        // Matches changePassword: the change-password row is offered only for login type 1.
        if (UserInfoManager.getInstance().getLoginType(context) == 1) {
            changePwdLayout.setVisibility(View.VISIBLE);
        } else {
            changePwdLayout.setVisibility(View.GONE);
        }

        if (isAccountBound()) {
            bindView.setText(getStringByName("flow_account_bound"));
            pointView.setVisibility(View.INVISIBLE);
        } else {
            // The background is set before the marker is made visible, so it never appears without
            // its red round shape.
            pointView.setBackground(createRoundDrawable(60, Color.RED, Color.RED, true, 10));
            bindView.setText(getStringByName("flow_account_binding"));
            pointView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onLeftClick() {
        dismiss();
    }

    @Override
    protected void onOtherClick(View view) {
        int id = view.getId();
        // Each branch compares against an id resolved by resource name at click time; the first
        // match wins and any other id is ignored.
        if (id == getIdByName("tv_bind_pwd_account")) {//修改密码
            changePassword();
        } else if (id == getIdByName("iv_copy_account")) {//拷贝账号
            copyAccount();
        } else if (id == getIdByName("tv_bind_account")) {//绑定账号
            DialogHelper.showBindChannelDialog(ownerActivity,true);
        } else if (id == getIdByName("btn_bind")) {//注销登录
            confirmLogout();
        } else if (id == getIdByName("tv_user_agreement")) {
            DialogHelper.showUserAgreementDialog(ownerActivity);
        } else if (id == getIdByName("tv_privacy_policy")) {
            DialogHelper.showPrivacyPolicyDialog(ownerActivity);
        } else if (id == getIdByName("del_account")) {//删除账号
            deleteAccount();
        } else if (id == getIdByName("tv_send")) {
            // Fetching the lead code is left entirely to LeadCodeManager, and this dialog stays
            // open.
            LeadCodeManager.getInstance().fetchLeadCode(ownerActivity);
        }
    }

    @Override
    protected void onRightClick() {
        dismiss();
    }

    @Override
    protected String getLayoutName() {
        return "sm_account_layout";
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregistering here stops LoginEvents from reaching the dialog once it is closed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews() {
        setTitleText(getStringByName("mg_login_account"));

        // Only views given this dialog as their click listener below reach onOtherClick; the bind
        // layout is looked up but gets no listener.
        RelativeLayout bindLayout = findViewByName("bind_layout");
        accountView = findViewByName("tv_account");
        nickNameView = findViewByName("tv_right_k_account");
        ImageView copyView = findViewByName("iv_copy_account");
        SmButton confirmButton = findViewByName("btn_bind");
        changePwdLayout = findViewByName("change_pwd_layout");
        pointView = findViewByName("tv_point");

        copyView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        View delView = findViewByName("del_account");
        delView.setOnClickListener(this);
        // Touch feedback is added to the text entries; the copy icon and the logout button get
        // only the listener.
        ViewUtil.addTouchFeedback(delView);

        View agrView = findViewByName("tv_user_agreement");
        agrView.setOnClickListener(this);
        ViewUtil.addTouchFeedback(agrView);

        View privacyView = findViewByName("tv_privacy_policy");
        privacyView.setOnClickListener(this);
        ViewUtil.addTouchFeedback(privacyView);

        RelativeLayout succeedingLayout = findViewByName("succeeding_layout");
        // The succeeding layout is always hidden in this dialog.
        succeedingLayout.setVisibility(View.GONE);

        View changePwdView = findViewByName("tv_bind_pwd_account");
        changePwdView.setOnClickListener(this);
        ViewUtil.addTouchFeedback(changePwdView);

        View sendView = findViewByName("tv_send");
        sendView.setOnClickListener(this);
        ViewUtil.addTouchFeedback(sendView);

        bindView = findViewByName("tv_bind_account");
        bindView.setOnClickListener(this);
        ViewUtil.addTouchFeedback(bindView);

        // Runs last, once every field that refreshView touches has been assigned.
        refreshView();
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids a second register call, which EventBus rejects with an
        // exception for a subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Delivered on the main thread because both branches touch views; any other event type is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        if (event != null && "close_account_dialog".equals(event.type)) {
            dismiss();
        } else if (event != null && "update_bind_dialog".equals(event.type)) {
            refreshView();
        }
    }

    public void confirmLogout() {
        // Asks with the logout string and literal Yes and No labels; on confirm this dialog is
        // dismissed first, then GameMethod logs out with the owner activity.
        DialogHelper.showCheckDialog(ownerActivity, getStringByName("logout"), "Yes", "No",
            false, new MessageTipsDialog.ConfirmListener() {
                @Override
                public void confirm() {
                    // The qualified this is needed because a plain this inside the listener refers
                    // to the anonymous ConfirmListener.
                    AccountDialog.this.dismiss();
                    GameMethod.getInstance().logout(ownerActivity);
                }
            });
    }

    @Override
    public void show() {
        super.show();
    }
}
