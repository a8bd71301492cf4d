/*
 * Lets the user change the password by entering the old password, a new one and the new one again.
 * The submit button and the three eye icons all use this dialog as their click listener, and
 * onOtherClick routes them by resource id. Each eye icon switches its field between masked and
 * visible input, tracked by its own 0/1 state, with a skin icon or a built-in drawable as
 * fallback. Submitting checks the fields locally, then passes both passwords and this dialog to
 * PasswordManager.changePassword.
 */
package smwl.dialog;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import mobi.zendanix.integrate.common.ui.BaseDialog;

import smwl.account.PasswordManager;
import smwl.skin.SkinManager;
import app.session.DialogHelper;
import app.session.ResourceUtil;

public class UpdatePasswordDialog extends BaseDialog {


    /*修改密码的输入框输入*/
    private EditText oldPasswordInput;

    private EditText newPasswordInput;

    private EditText confirmPasswordInput;

    /*修改密码时对应的是否显示明文图标，0表示不显示，1表示显示*/
    private int oldEyeState = 0;

    /**
     * Each eye state only ever holds 0 or 1. The toggle methods would ignore any other value.
     */
    private int newEyeState = 0;

    private int confirmEyeState = 0;

    /*修改密码的效果标识*/
    private ImageView oldEyeIcon;

    private ImageView newEyeIcon;

    private ImageView confirmEyeIcon;

    public UpdatePasswordDialog(Context context) {
        super(context);

    }

    @Override
    protected void onLeftClick() {
        dismiss();
    }

    @Override
    protected void onRightClick() {
        dismiss();
        // The right icon closes this dialog and also, through DialogHelper, the account dialog.
        // The left icon closes only this one.
        DialogHelper.closeAccountDialog(ownerActivity);
    }

    @Override
    protected void onOtherClick(View v) {
        int id = v.getId();
        // Clicks from any other view id are ignored.
        if (id == getIdByName("btn_sign_login_member")) {
            submitPasswordChange();
        } else if (id == getIdByName("iv_old")) {
            toggleOldPasswordVisibility();
        } else if (id == getIdByName("iv_new")){
            toggleNewPasswordVisibility();
        } else if (id == getIdByName("iv_again")) {
            toggleConfirmPasswordVisibility();
        }
    }

    @Override
    protected String getLayoutName() {
        return "sm_modify_pwd_layout";
    }

    @Override
    protected void initViews() {
        setTitleText(getStringByName("flow_password_update_title"));
        oldPasswordInput=findViewByName("ed_old_login_member");
        // Every field starts masked, which matches the initial eye state 0 and the closed-eye
        // icons skinned below.
        oldPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        oldEyeIcon=findViewByName("iv_old");
        newPasswordInput=findViewByName("ed_pwd_login_member");
        newPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        newEyeIcon=findViewByName("iv_new");
        confirmPasswordInput=findViewByName("ed_again_login_member");
        confirmPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        confirmEyeIcon=findViewByName("iv_again");
        Button confirmButton=findViewByName("btn_sign_login_member");
        confirmButton.setOnClickListener(this);
        oldEyeIcon.setOnClickListener(this);
        newEyeIcon.setOnClickListener(this);
        confirmEyeIcon.setOnClickListener(this);
        ImageView oldMsgImg=findViewByName("iv_old_pwd");
        ImageView newMsgImg=findViewByName("iv_new_pwd");
        ImageView confirmMsgImg=findViewByName("iv_new_pwd2");
        SkinManager.applySkin(this.context, this.contentLayout, "page_update_password");
        SkinManager.applySkin(this.context, this.oldPasswordInput, "default_conf.page.edit_text");
        SkinManager.applySkin(this.context, this.newPasswordInput, "default_conf.page.edit_text");
        SkinManager.applySkin(this.context, this.confirmPasswordInput, "default_conf.page.edit_text");
        SkinManager.applySkin(this.context, oldMsgImg, "default_conf.page.icon_edit_text_password");
        SkinManager.applySkin(this.context, newMsgImg, "default_conf.page.icon_edit_text_password");
        SkinManager.applySkin(this.context, confirmMsgImg, "default_conf.page.icon_edit_text_password");
        // These closed-eye icons match state 0; each toggle swaps its own icon.
        SkinManager.applySkin(this.context, this.oldEyeIcon, "default_conf.page.icon_edit_text_eye_close");
        SkinManager.applySkin(this.context, this.newEyeIcon, "default_conf.page.icon_edit_text_eye_close");
        SkinManager.applySkin(this.context, this.confirmEyeIcon, "default_conf.page.icon_edit_text_eye_close");
        SkinManager.applySkin(this.context, confirmButton, "default_conf.page.bottom_button");
    }

    private void toggleOldPasswordVisibility() {
        // For example, the first tap moves the state from 0 to 1, reveals the text and shows the
        // open eye; the next tap reverses both. When applySkin returns false, no skin icon was
        // set, so the built-in drawable is used.
        if (oldEyeState == 0) {
            if (!SkinManager.applySkin(this.context, this.oldEyeIcon, "default_conf.page.icon_edit_text_eye_open")) {
                this.oldEyeIcon.setImageResource(getDrawableByName("sm_ic_pwd_show"));
            }
            // Switching between the visible and masked password variations is what shows or hides
            // the characters.
            oldPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            oldEyeState = 1;
        } else if (oldEyeState == 1) {
            if (!SkinManager.applySkin(this.context, this.oldEyeIcon, "default_conf.page.icon_edit_text_eye_close")) {
                this.oldEyeIcon.setImageResource(getDrawableByName("sm_ic_pwd_hide"));
            }
            oldPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            oldEyeState = 0;
        }
    }

    private void toggleNewPasswordVisibility() {
        // This is the same toggle as for the old password, applied to the new-password field and
        // its icon.
        if (newEyeState == 0) {
            if (!SkinManager.applySkin(this.context, this.newEyeIcon, "default_conf.page.icon_edit_text_eye_open")) {
                this.newEyeIcon.setImageResource(getDrawableByName("sm_ic_pwd_show"));
            }
            newPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            newEyeState = 1;
        } else if (newEyeState == 1) {
            if (!SkinManager.applySkin(this.context, this.newEyeIcon, "default_conf.page.icon_edit_text_eye_close")) {
                this.newEyeIcon.setImageResource(getDrawableByName("sm_ic_pwd_hide"));
            }
            newPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            newEyeState = 0;
        }
    }

    private void toggleConfirmPasswordVisibility() {
        // The same toggle again, this time for the confirmation field.
        if (confirmEyeState == 0) {
            if (!SkinManager.applySkin(this.context, this.confirmEyeIcon, "default_conf.page.icon_edit_text_eye_open")) {
                this.confirmEyeIcon.setImageResource(getDrawableByName("sm_ic_pwd_show"));
            }
            confirmPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            confirmEyeState = 1;
        } else if (confirmEyeState == 1) {
            if (!SkinManager.applySkin(this.context, this.confirmEyeIcon, "default_conf.page.icon_edit_text_eye_close")) {
                this.confirmEyeIcon.setImageResource(getDrawableByName("sm_ic_pwd_hide"));
            }
            confirmPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            confirmEyeState = 0;
        }
    }

    private void submitPasswordChange() {
        // The checks run in order and stop at the first failure: empty old password, then empty
        // new password, then a mismatch. Only an exactly empty string counts as blank, so a value
        // of only spaces passes.
        if (oldPasswordInput.getEditableText().toString().equals("")) {
            showToast(ResourceUtil.getString(this.ownerActivity, "old_password_unable_blank"));
            return;
        }

        if (newPasswordInput.getEditableText().toString().equals("")) {
            showToast(ResourceUtil.getString(this.ownerActivity, "new_password_unable_blank"));
            return;
        }

        // The comparison is exact and case-sensitive. The new password is known to be non-empty by
        // now, so an empty confirmation always fails here.
        if (!confirmPasswordInput.getEditableText().toString().equals(newPasswordInput.getEditableText().toString())) {
            showToast(ResourceUtil.getString(this.ownerActivity, "forget_password_inconsistent"));
            return;
        }

        // This method does not dismiss the dialog; any closing after the change is left to the
        // call.
        PasswordManager.create().changePassword(ownerActivity, this, oldPasswordInput.getEditableText().toString(), newPasswordInput.getEditableText().toString());
    }

}
