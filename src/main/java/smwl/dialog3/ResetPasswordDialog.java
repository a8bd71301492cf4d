/*
 * Password recovery step that collects the new password twice and hands both, with the account and
 * verification code received from the caller, to PasswordRecoveryManager. The left icon leads back
 * to the account login dialog; the right one only closes.
 */
package smwl.dialog3;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import mobi.zendanix.integrate.common.ui.BaseDialog;

import app.session.DialogHelper;
import smwl.skin.SkinManager;
import app.store.PasswordRecoveryManager;

/**
 * 重设密码
 */
public class ResetPasswordDialog extends BaseDialog
{

    private EditText newPasswordInput, confirmPasswordInput;

    /**
     * Both come from the constructor and are sent unchanged with the reset request.
     */
    private String account, verifyCode;

    public ResetPasswordDialog(Context context, String account, String verifyCode)
    {
        super(context);

        this.account = account;
        this.verifyCode = verifyCode;

    }

    @Override
    protected void onLeftClick()
    {
        dismiss();
        // Going back leads to account login, not to an earlier recovery step.
        DialogHelper.showAccountLoginDialog(ownerActivity);

    }

    @Override
    protected void onOtherClick(View v)
    {
        int id = v.getId();

        if (id == getIdByName("btn_commit_reset"))
        {
            // The inputs are passed without local checks, and the manager also receives this
            // dialog itself.
            PasswordRecoveryManager.getInstance().resetPassword(ownerActivity, this, account,
                    newPasswordInput.getText().toString(), confirmPasswordInput.getText().toString(),
                    verifyCode);

        }
    }

    @Override
    protected void onRightClick()
    {
        dismiss();
    }

    @Override
    protected String getLayoutName()
    {
        return "sm_reset_pwd_layout";
    }

    @Override
    protected void initViews()
    {
        setTitleText(getStringByName("retrieve_password"));

        newPasswordInput = findViewByName("ed_pwd_reset1");
        confirmPasswordInput = findViewByName("ed_pwd_reset2");
        Button commitButton = findViewByName("btn_commit_reset");
        commitButton.setOnClickListener(this);
        ImageView pwdView1 = findViewByName("iv_password1");
        ImageView pwdView2 = findViewByName("iv_password2");

        // This recovery page has its own content skin, "page_find_password3"; the fields and
        // button use the shared defaults.
        SkinManager.applySkin(context, contentLayout, "page_find_password3");
        SkinManager.applySkin(context, newPasswordInput, "default_conf.page.edit_text");
        SkinManager.applySkin(context, confirmPasswordInput, "default_conf.page.edit_text");
        SkinManager.applySkin(context, pwdView1, "default_conf.page.icon_edit_text_password");
        SkinManager.applySkin(context, pwdView2, "default_conf.page.icon_edit_text_password");
        SkinManager.applySkin(context, commitButton, "default_conf.page.bottom_button");
    }
}
