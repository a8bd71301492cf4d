/*
 * Collects an email address and a verification code to bind an email login to the current account.
 * The code button passes the address and itself to VerificationCodeSender to request a code. The
 * bind button checks both fields and sends them to AccountBinder as an email PayRequest. The
 * dialog registers on EventBus in onCreate and closes on a close_bind_dialog LoginEvent; dismiss
 * unregisters and cancels the sender's countdown so that it does not outlive the dialog.
 */
package smwl.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.zendanix.integrate.common.ui.BaseDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smwl.account.AccountBinder;
import smwl.bean.PayRequest;
import smwl.event.LoginEvent;
import smwl.skin.SkinManager;
import app.session.DialogHelper;
import app.session.ResourceUtil;
import app.session.ToastHelper;
import app.verification.VerificationCodeSender;

/**
 * <p>Description:绑定邮箱账号弹窗</p >
 */

public class BindEmailDialog extends BaseDialog {

    private EditText emailField;
    private EditText codeField;
    /**
     * Passed to VerificationCodeSender together with each code request.
     */
    private TextView codeButton;

    public BindEmailDialog(Context context) {
        super(context);
    }

    @Override
    protected void onLeftClick() {
        dismiss();
    }

    @Override
    protected void onOtherClick(View view) {
        if (view.getId() == getIdByName("tv_code_bundle_email_verify")) {
            // Only an exactly empty address is rejected; whitespace or a malformed address is sent
            // as typed.
            if(emailField.getText().toString().equals("")){
                ToastHelper.getInstance().showToast(ownerActivity, getStringByName("please_email"));
            }else{
                VerificationCodeSender.getInstance().sendBindEmailCode(ownerActivity,emailField.getText().toString(),codeButton);
                // Any code typed earlier is cleared once a new one is requested.
                codeField.setText("");
            }
        } else if (view.getId() == getIdByName("btn_bundle_email")) {
            String code = codeField.getText().toString();
            String email = emailField.getText().toString();
            // The email is checked before the code, so with both fields blank only the
            // please_email toast appears.
            if(emailField.getText().toString().equals("")){
                ToastHelper.getInstance().showToast(ownerActivity, getStringByName("please_email"));
            } else if (code.equals("")){
                showToast(ResourceUtil.getString(ownerActivity, "forget_password_input_code_tips"));
            }else{
                // The dialog stays open after the request; it closes when a close_bind_dialog
                // LoginEvent arrives or when the user closes it.
                AccountBinder.getInstance().bind(ownerActivity, PayRequest.createWithEmail(email, code));
            }
        }
    }

    @Override
    protected void onRightClick() {
        dismiss();
        // Closes this dialog and also the account dialog through DialogHelper.
        DialogHelper.closeAccountDialog(ownerActivity);
    }

    @Override
    protected String getLayoutName() {
        return "sm_bind_email_layout";
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
        // Cancels the code countdown so that it does not keep running after the dialog has closed.
        VerificationCodeSender.getInstance().cancelCountdown();
    }

    @Override
    protected void initViews() {
        setTitleText(getStringByName("flow_account_email_binding"));

        emailField = findViewByName("ed_bundle_email");
        codeField = findViewByName("ed_bundle_email_verify");
        // Kept to a single line so that the code field does not grow.
        codeField.setSingleLine();
        codeButton = findViewByName("tv_code_bundle_email_verify");
        Button button = findViewByName("btn_bundle_email");

        button.setOnClickListener(this);
        codeButton.setOnClickListener(this);

        ImageView accountIcon = findViewByName("iv_account");
        ImageView pwdIcon = findViewByName("iv_password");

        // Keys under default_conf.page style the shared widgets, and page_email_bind styles the
        // root view.
        SkinManager.applySkin(context, codeButton, "default_conf.page.clickable_text");
        SkinManager.applySkin(context, emailField, "default_conf.page.edit_text");
        SkinManager.applySkin(context, codeField, "default_conf.page.edit_text");
        SkinManager.applySkin(context, accountIcon, "default_conf.page.icon_edit_text_account");
        SkinManager.applySkin(context, pwdIcon, "default_conf.page.icon_edit_text_password");
        SkinManager.applySkin(context, button, "default_conf.page.bottom_button");
        SkinManager.applySkin(context, rootView, "page_email_bind");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        // Only close_bind_dialog is handled; other LoginEvent types are ignored.
        if (event != null && "close_bind_dialog".equals(event.type)) {
            dismiss();
        }
    }
}
