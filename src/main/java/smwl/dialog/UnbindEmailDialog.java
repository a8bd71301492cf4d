/*
 * Unbinds the account's email using a verification code. Shortly after its views are set up, the
 * dialog requests a code through VerificationCodeSender, with the send-code text view passed in;
 * the confirm button then sends the typed code to AccountBinder. The dialog registers on the
 * default EventBus in onCreate and unregisters in dismiss, and it closes itself when a LoginEvent
 * of type "close_bind_dialog" arrives.
 */
package smwl.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.session.DialogHelper;
import app.session.ResourceUtil;
import app.session.TaskExecutor2;
import app.verification.VerificationCodeSender;
import mobi.zendanix.integrate.common.ui.BaseDialog;
import smwl.account.AccountBinder;
import smwl.bean.PayRequest;
import smwl.event.LoginEvent;
import smwl.skin.SkinManager;

public class UnbindEmailDialog extends BaseDialog {

    private TextView sendCodeView;
    private EditText verifyCodeInput;

    public UnbindEmailDialog(Context context) {
        super(context);
    }

    @Override
    protected void onLeftClick() {
        dismiss();
    }

    @Override
    protected void onOtherClick(View view) {
        // For the confirm button, an empty code shows a tip toast and makes no request; otherwise
        // the unbind request carries an empty email string plus the code.
        if (view.getId() == getIdByName("btn_bundle_email_verify")) {
            String code = verifyCodeInput.getText().toString();
            if (code.equals("")) {
                showToast(ResourceUtil.getString(ownerActivity, "forget_password_input_code_tips"));
            } else {
                AccountBinder.getInstance().unbind(ownerActivity, PayRequest.createWithEmail("", code));
            }
        }else if(view.getId() == getIdByName("tv_code_bundle_email_verify")){
            // Tapping the send-code text requests another code and hands the same view to the
            // sender.
            VerificationCodeSender.getInstance().sendLoginCode(ownerActivity,sendCodeView);
        }
    }

    @Override
    protected void onRightClick() {
        // The right action closes this dialog together with the account and bind dialogs.
        dismiss();
        DialogHelper.closeAccountDialog(ownerActivity);
        DialogHelper.closeBindDialog();
    }

    @Override
    protected String getLayoutName() {
        return "sm_unbind_email_layout";
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every dismissal also cancels the sender's countdown and ends the event subscription.
        VerificationCodeSender.getInstance().cancelCountdown();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews() {
        setTitleText(getStringByName("unbind_emial"));
        sendCodeView = findViewByName("tv_code_bundle_email_verify");
        verifyCodeInput = findViewByName("ed_bundle_email_verify");
        verifyCodeInput.setSingleLine();
        Button sendCodeButton = findViewByName("btn_bundle_email_verify");
        sendCodeButton.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);

        // The first code request goes out automatically on the main thread, 500 ms after setup.
        TaskExecutor2.getInstance().postToMainDelayed(new Runnable() {
            @Override
            public void run() {
                VerificationCodeSender.getInstance().sendLoginCode(ownerActivity, sendCodeView);
            }
        }, 500);

        // Clears any code left in the input.
        verifyCodeInput.setText("");

        ImageView passwordImg = findViewByName("iv_password");

        SkinManager.applySkin(context, sendCodeView, "default_conf.page.clickable_text");
        SkinManager.applySkin(context, verifyCodeInput, "default_conf.page.edit_text");
        SkinManager.applySkin(context, passwordImg, "default_conf.page.icon_edit_text_password");
        SkinManager.applySkin(context, sendCodeButton, "default_conf.page.bottom_button");
        SkinManager.applySkin(context, rootView, "page_unbind_email");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * This runs on the main thread because it dismisses the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        if (loginEvent != null) {
            if ("close_bind_dialog".equals(loginEvent.type)) {
                dismiss();
            }
        }
    }
}
