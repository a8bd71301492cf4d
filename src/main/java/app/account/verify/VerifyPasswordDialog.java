/*
 * Password verification step. The user types their password, and the confirm button hands it with
 * this dialog to VerifyManager.startPasswordVerify. The right title button also closes the owning
 * account dialog.
 */
package app.account.verify;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.session.ResourceUtil;
import app.session.ToastHelper;
import app.session.DialogHelper;
import mobi.zendanix.integrate.common.ui.BaseDialog;
import smwl.account.VerifyManager;
import smwl.skin.SkinManager;

public class VerifyPasswordDialog extends BaseDialog {


    private EditText passwordInput;




    @Override
    protected void onLeftClick() {
        dismiss();
    }


    @Override
    protected void onOtherClick(View v) {
        if (v.getId() == getIdByName("btn_sign_login_member")) {
            //分别将其转化为String，然后进行比较
            if (passwordInput.getEditableText().toString().equals("")) {
                // A blank field shows password_unable_blank and sends nothing.
                ToastHelper.getInstance().showToast(ownerActivity, ResourceUtil.getString(ownerActivity,"password_unable_blank"));
            } else {
                // The input is passed untrimmed, so a password of only spaces is sent as typed.
                VerifyManager.getInstance().startPasswordVerify(ownerActivity, passwordInput.getText().toString(),this);
            }
        }


    }


    @Override
    protected void onRightClick() {
        dismiss();
        DialogHelper.closeAccountDialog(ownerActivity);
    }


    public VerifyPasswordDialog(Context context) {
        super(context);
    }


    @Override
    protected String getLayoutName() {
        return "sm_verify_mg_layout";
    }


    @Override
    protected void initViews() {

        // The title is the username label followed by the verify word, the same way
        // SelectVerifyDialog builds the matching option label.
        setTitleText(getStringByName("mg_bundle_username")+getStringByName("verify"));
        passwordInput = findViewByName("ed_pwd_login_member");
        Button btnLogin = findViewByName("btn_sign_login_member");
        btnLogin.setOnClickListener(this);

        ImageView ivPassword = findViewByName("iv_password");

        SkinManager.applySkin(context, passwordInput, "default_conf.page.edit_text");
        SkinManager.applySkin(context, ivPassword, "default_conf.page.icon_edit_text_password");
        SkinManager.applySkin(context, btnLogin, "default_conf.page.bottom_button");
        // Uses the page_check_account skin, as VerifyOtherDialog does.
        SkinManager.applySkin(context, rootView, "page_check_account");
    }

    @Override public void onBackPressed() {
        dismiss();
    }
}
