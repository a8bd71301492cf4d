/*
 * Shows a tip message and a button that starts binding the channel named at construction. For mg
 * the button opens the account-name bind dialog, and for email it opens the email bind dialog. For
 * any other name it starts a LoginManager2 login with the id from toChannelId and a second
 * argument of 2. In every case this dialog then closes. dismiss also unregisters from EventBus and
 * cancels any VerificationCodeSender countdown.
 */
package smwl.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import mobi.zendanix.integrate.common.ui.BaseDialog;

import org.greenrobot.eventbus.EventBus;

import app.listener.LoginListener2;
import app.store.LoginManager2;
import app.model.LoginRequest;
import smwl.skin.SkinManager;
import app.session.DialogHelper;
import app.verification.VerificationCodeSender;

/**
 * <p>Description:流程提示</p >
 */

public class BindRewardDialog extends BaseDialog {
    private String channel;
    private String message;

    public BindRewardDialog(Context context, String channel, String message) {
        super(context);
        this.channel = channel;
        this.message = message;
    }

    /**
     * Unknown names fall back to 1, e.g. null or mg give 1; twitter gives 9 and huawei gives 13,
     * while email gives 7 but never reaches here from onOtherClick.
     */
    private int toChannelId(String channel) {
        if ("google".equals(channel)) {
            return 3;
        } else if ("facebook".equals(channel)) {
            return 2;
        } else if ("naver".equals(channel)){
            return 12;
        }else if ("line".equals(channel)) {
            return 5;
        } else if ("twitter".equals(channel)) {
            return 9;
        } else if ("yahoo".equals(channel)) {
            return 10;
        } else if ("email".equals(channel)) {
            return 7;
        } else if ("huawei".equals(channel)) {
            return 13;
        }
        return 1;
    }

    @Override
    protected void onLeftClick() {
        dismiss();
    }

    @Override
    protected void onOtherClick(View view) {
        if (view.getId() == getIdByName("btn_goto_bind")) {
            if ("mg".equals(channel)) {
                DialogHelper.showBindMgDialog(ownerActivity);
            } else if ("email".equals(channel)) {
                DialogHelper.showBindEmailDialog(ownerActivity);
            } else {
                // No listener is passed, so the result of this login is not reported back to this
                // dialog.
                LoginManager2.getInstance().login(ownerActivity,
                    new LoginRequest(toChannelId(channel), 2), (LoginListener2) null);
            }
            // Closes after starting the next step, whichever branch ran.
            dismiss();
        }
    }

    @Override
    protected void onRightClick() {
        dismiss();
        // Closes this tip and the account dialog.
        DialogHelper.closeAccountDialog(ownerActivity);
    }

    @Override
    protected String getLayoutName() {
        return "sm_bind_reward_tips_layout";
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
        VerificationCodeSender.getInstance().cancelCountdown();
    }

    @Override
    protected void initViews() {
        setTitleText(getStringByName("tips_title"));

        TextView textView = findViewByName("tv_tips");
        Button button = findViewByName("btn_goto_bind");
        button.setOnClickListener(this);
        // A null or empty message leaves the text blank.
        if (!TextUtils.isEmpty(message)) {
            textView.setText(message);
        } else {
            textView.setText("");
        }

        // The height is set to wrap content so that the box fits the message rather than whatever
        // height the layout declares.
        rootView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        SkinManager.applySkin(context, button, "page_manual_check.confirm_button");
        SkinManager.applySkin(context, rootView, "dialog_info");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideLeftIcon();
    }
}
