/*
 * Takes the account for password recovery and asks PasswordRecoveryManager to send a reset code
 * for it. The request passes this dialog and false, so the manager receives this first step. The
 * right title icon opens the service page through WebPageActivity.startCrm, and the left one
 * dismisses.
 */
package smwl.dialog3;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import mobi.zendanix.integrate.common.ui.BaseDialog;
import mobi.zendanix.integrate.common.ui.WebPageActivity;
import smwl.skin.SkinManager;
import app.store.PasswordRecoveryManager;

/**
 * 找回密码时输入账号的页面
 */
public class GetBackPasswordDialog extends BaseDialog {
    private EditText accountInput;
    private Button submitButton;

    public GetBackPasswordDialog(Context context) {
        super(context);
    }

    @Override
    protected void onLeftClick() {
        dismiss();
    }

    @Override
    protected void onOtherClick(View v) {
        if (v.getId() == getIdByName("btn_bundle_get_back_password")) {
            String account = accountInput.getText().toString();
            // TextUtils.isEmpty is true only for null or zero length, so text made only of spaces
            // is still sent.
            if (TextUtils.isEmpty(account)) {
                showToast(getStringByName("input_account"));
                return;
            }
            // The raw text goes as the account, with this dialog and false; the code-entry
            // dialog's resend passes null and true instead.
            PasswordRecoveryManager.getInstance().requestPasswordResetCode(ownerActivity, this, account, false);
        }
    }

    @Override
    protected void onRightClick() {
        // The service icon set in initViews leads here.
        WebPageActivity.startCrm(ownerActivity);
    }

    @Override
    protected String getLayoutName() {
        return "sm_retrieve_pwd_input_account_layout";
    }

    @Override
    protected void initViews() {
        setTitleText(getStringByName("retrieve_password"));
        // This icon is what onRightClick responds to.
        setRightIcon(getDrawableByName("sm_ic_service"));

        accountInput = findViewByName("ed_bundle_get_back_password");
        submitButton = findViewByName("btn_bundle_get_back_password");
        submitButton.setOnClickListener(this);
        ImageView iconView = findViewByName("iv_account");

        // Skins are applied only after the views are looked up, since each call needs the view it
        // styles.
        SkinManager.applySkin(this.context, contentLayout, "page_find_password1");
        SkinManager.applySkin(this.context, accountInput, "default_conf.page.edit_text");
        SkinManager.applySkin(this.context, iconView, "default_conf.page.icon_edit_text_account");
        SkinManager.applySkin(this.context, submitButton, "default_conf.page.bottom_button");
    }
}
