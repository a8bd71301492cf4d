/*
 * Email verification step. The tip text shows the user's stored email, and a code is requested
 * through VerificationCodeSender.sendPasswordCode 500 ms after the views are built. The user can
 * request another code through the code link. The confirm button passes the typed code and this
 * dialog to VerifyManager.startEmailVerify. The right title button also closes the owning account
 * dialog.
 */
package app.account.verify;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.session.ResourceUtil;
import app.session.TaskExecutor2;
import app.session.ToastHelper;
import app.session.DialogHelper;
import app.store.UserInfoManager;
import mobi.zendanix.integrate.common.ui.BaseDialog;
import smwl.account.VerifyManager;
import smwl.skin.SkinManager;
import app.verification.VerificationCodeSender;

public class VerifyEmailDialog extends BaseDialog {


    private EditText codeInput;
    private TextView sendCodeView;





    @Override
    protected void onLeftClick() {
        dismiss();
    }


    @Override
    protected void onOtherClick(View v) {
        if (v.getId() == getIdByName("btn_sign_login_member")) {
            //分别将其转化为String，然后进行比较
            if (codeInput.getEditableText().toString().equals("")) {
                // A blank code shows input_code and sends nothing. The text is not trimmed, so
                // spaces count as input.
                ToastHelper.getInstance().showToast(ownerActivity, ResourceUtil.getString(ownerActivity,"input_code"));
            } else {
                VerifyManager.getInstance().startEmailVerify(ownerActivity, codeInput.getText().toString(),this);
            }
        }else if(v.getId() == getIdByName("tv_code_bundle_email_verify")){
            // A resend makes the same sender call as the automatic send and passes the link view
            // as well.
            VerificationCodeSender.getInstance().sendPasswordCode(ownerActivity,sendCodeView);

        }


    }


    @Override
    protected void onRightClick() {
        dismiss();
        DialogHelper.closeAccountDialog(ownerActivity);
    }


    public VerifyEmailDialog(Context context) {
        super(context);
    }


    @Override
    protected String getLayoutName() {
        return "sm_verify_email_layout";
    }


    @Override
    protected void initViews() {

        setTitleText(getStringByName("email")+getStringByName("verify"));
        codeInput = findViewByName("ed_pwd_login_member");
        sendCodeView = findViewByName("tv_code_bundle_email_verify");
        sendCodeView.setOnClickListener(this);
        TextView tvTips = findViewByName("tv_tips");
        String tips = getStringByName("email_verify_tips");
        // Every occurrence of xxx in the tip text is replaced by the email stored for the user.
        tips = tips.replace("xxx", UserInfoManager.getInstance().getEmail(context));
        tvTips.setText(tips);
        Button btnFinish = findViewByName("btn_sign_login_member");
        btnFinish.setOnClickListener(this);
        ImageView ivPassword = findViewByName("iv_password");

        SkinManager.applySkin(context, sendCodeView, "default_conf.page.clickable_text");
        SkinManager.applySkin(context, codeInput, "default_conf.page.edit_text");
        SkinManager.applySkin(context, ivPassword, "default_conf.page.icon_edit_text_password");
        SkinManager.applySkin(context, btnFinish, "default_conf.page.bottom_button");
        SkinManager.applySkin(context, rootView, "page_check_email");

        // The first code request is posted to the main thread 500 ms after initViews, so the user
        // does not have to tap the link for it.
        TaskExecutor2.getInstance().postToMainDelayed(new Runnable() {
            @Override
            public void run() {
                VerificationCodeSender.getInstance().sendPasswordCode(ownerActivity,sendCodeView);
            }
        },500);

    }

    @Override public void onBackPressed() {
        dismiss();
    }
}
