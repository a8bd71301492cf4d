/*
 * Dialog that collects an email address and a verification code and submits them to bind the
 * email. The code link sends a code to the typed address through VerificationCodeSender, which is
 * handed the link view. The confirm button passes the address, the code and this dialog to
 * VerifyManager.verifyEmail. While it is created, the dialog is subscribed to the EventBus and
 * closes itself when a LoginEvent of type close_bind_dialog arrives. Dismissing it unregisters it
 * and cancels any running code countdown.
 */
package app.account.verify;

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

import app.session.ResourceUtil;
import app.session.ToastHelper;
import app.session.DialogHelper;
import mobi.zendanix.integrate.common.ui.BaseDialog;
import smwl.account.VerifyManager;
import smwl.event.LoginEvent;
import smwl.skin.SkinManager;
import app.verification.VerificationCodeSender;

public class BindEmailDialog extends BaseDialog {


    /**
     * Link that requests a code; it is passed to VerificationCodeSender with every send request.
     */
    private TextView sendCodeView;
    private EditText emailInput;
    private EditText codeInput;


    @Override
    protected void onLeftClick() {
        dismiss();
    }


    @Override
    protected void onOtherClick(View v) {
        // Send-code tap: only a non-empty address is sent. An empty field shows please_email and
        // sends nothing, and the address is not otherwise checked here.
        if (v.getId() == getIdByName("tv_code_bundle_email_verify")) {
            if(emailInput.getText().toString().equals("")){
                ToastHelper.getInstance().showToast(ownerActivity,getStringByName("please_email"));
            }else{
                VerificationCodeSender.getInstance().sendEmailVerifyCode(ownerActivity,emailInput.getText().toString(),sendCodeView);

            }
        }else if(v.getId()==getIdByName("btn_bundle_email")){
            // Confirm tap: the address is checked before the code, so if both are empty only the
            // please_email toast appears.
            String verificationCode = codeInput.getText().toString();
            String email = emailInput.getText().toString();
            if(emailInput.getText().toString().equals("")){
                ToastHelper.getInstance().showToast(ownerActivity,getStringByName("please_email"));
            }else if(verificationCode.equals("")){
                showToast(ResourceUtil.getString(ownerActivity,"forget_password_input_code_tips"));
            }else {
                VerifyManager.getInstance().verifyEmail(ownerActivity,email,verificationCode,this);
            }
        }


    }


    @Override
    protected void onRightClick() {
        // Closes this dialog first, then closes the owning activity's account dialog through
        // DialogHelper.
        dismiss();
        DialogHelper.closeAccountDialog(ownerActivity);
    }


    public BindEmailDialog(Context context) {
        super(context);
    }


    @Override
    protected String getLayoutName() {
        return "sm_bind_email_layout";
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Pairs with the register call in onCreate. Left registered, the closed dialog would keep
        // receiving LoginEvents.
        EventBus.getDefault().unregister(this);
        // Stops the send-code countdown so it does not keep running after the dialog is gone.
        VerificationCodeSender.getInstance().cancelCountdown();
    }


    @Override
    protected void initViews() {

        setTitleText(getStringByName("customer_service_verify"));
        emailInput = findViewByName("ed_bundle_email");
        codeInput = findViewByName("ed_bundle_email_verify");
        codeInput.setSingleLine();
        sendCodeView = findViewByName("tv_code_bundle_email_verify");
        TextView tvTips = findViewByName("tv_des_bundle_email");
        tvTips.setText(getStringByName("input_verify_email_tips"));
        Button btnBindEmail = findViewByName("btn_bundle_email");
        // The confirm button and the send link both send taps to this dialog, and onOtherClick
        // tells them apart by view id.
        btnBindEmail.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        ImageView ivAccount = findViewByName("iv_account");
        ImageView ivPassword = findViewByName("iv_password");

        // ivAccount and ivPassword are looked up only so their skins can be applied.
        SkinManager.applySkin(context, sendCodeView, "default_conf.page.clickable_text");
        SkinManager.applySkin(context, emailInput, "default_conf.page.edit_text");
        SkinManager.applySkin(context, codeInput, "default_conf.page.edit_text");
        SkinManager.applySkin(context, ivAccount, "default_conf.page.icon_edit_text_account");
        SkinManager.applySkin(context, ivPassword, "default_conf.page.icon_edit_text_password");
        SkinManager.applySkin(context, btnBindEmail, "page_manual_check.confirm_button");
        SkinManager.applySkin(context, rootView, "page_manual_check");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids a second register, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Delivered on the main thread because dismiss works on the window. Any other event type is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        if (event != null) {
            if ("close_bind_dialog".equals(event.type)) {
                dismiss();
            }
        }
    }


}
