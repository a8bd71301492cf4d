/*
 * Shows the code-entry step of password recovery for one email address. Confirming sends the typed
 * code with the email to PasswordRecoveryManager.verifyCode, and tapping the resend view asks for
 * a new code and restarts the countdown. Each show builds a fresh 60-second timer that disables
 * the resend view and shows the remaining seconds, and dismiss cancels it.
 */
package smwl.dialog3;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.zendanix.integrate.common.ui.BaseDialog;
import app.session.ResourceUtil;
import smwl.skin.SkinManager;
import app.store.PasswordRecoveryManager;

/**
 * 邮箱发送后的验证码输入页面
 */
public class EmailVerifyDialog extends BaseDialog {
    /**
     * Fixed at construction and sent with every verify and resend request.
     */
    private String email;
    private EditText codeEdit;
    private TextView sendCodeView;
    /**
     * Only assigned in show(), so it is null until the first show; the resend click and dismiss
     * both use it.
     */
    private CountDownTimer countDownTimer;

    public EmailVerifyDialog(Context context, String email) {
        super(context);
        this.email = email;
    }

    @Override
    protected void onLeftClick() {
        this.dismiss();
    }

    @Override
    protected void onOtherClick(View v) {
        if (v.getId() == getIdByName("btn_bundle_email_verify")) {
            String code = codeEdit.getText().toString();
            // An empty field only gets a toast; any other text, even spaces, goes to verification
            // unchanged.
            if (code.equals("")) {
                showToast(ResourceUtil.getString(ownerActivity, "empty_code"));
            } else {
                // Passes this dialog along with the activity, email and code.
                PasswordRecoveryManager.getInstance().verifyCode(ownerActivity, this, email, code);
            }
        } else if (v.getId() == getIdByName("tv_code_bundle_email_verify")) {
            // Resend passes null and true, where the account-entry dialog passes itself and false;
            // restarting the timer disables this view again until it finishes.
            PasswordRecoveryManager.getInstance().requestPasswordResetCode(ownerActivity, null, email, true);
            countDownTimer.start();
        }
    }

    @Override
    protected void onRightClick() {
        this.dismiss();
    }

    @Override
    protected String getLayoutName() {
        return "sm_retrieve_pwd_check_code_layout";
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the countdown so its callbacks no longer touch the resend view once the dialog is
        // gone.
        countDownTimer.cancel();
    }

    @Override
    protected void initViews() {
        setTitleText(getStringByName("retrieve_password"));

        sendCodeView = findViewByName("tv_code_bundle_email_verify");
        codeEdit = findViewByName("ed_bundle_email_verify");
        Button okButton = findViewByName("btn_bundle_email_verify");
        okButton.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);

        ImageView passwordIcon = findViewByName("iv_password");
        SkinManager.applySkin(context, contentLayout, "page_find_password2");
        SkinManager.applySkin(context, sendCodeView, "default_conf.page.highlight_text");
        SkinManager.applySkin(context, codeEdit, "default_conf.page.edit_text");
        SkinManager.applySkin(context, passwordIcon, "default_conf.page.icon_edit_text_password");
        SkinManager.applySkin(context, okButton, "default_conf.page.bottom_button");
    }

    @Override
    public void show() {
        super.show();
        // Clears a code left from an earlier showing.
        if (codeEdit != null)
            codeEdit.setText("");
        // 60秒重发倒计时
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeView.setEnabled(false);
                // Whole seconds left, truncated: for example, 45300 ms left shows "45S".
                sendCodeView.setText(millisUntilFinished / 1000L + "S");
            }

            @Override
            public void onFinish() {
                sendCodeView.setEnabled(true);
                // Resending is allowed again only when the full 60 seconds have run out.
                sendCodeView.setText(ResourceUtil.getString(ownerActivity, "forget_password_send_agin"));
            }
        };
        countDownTimer.start();
    }
}
