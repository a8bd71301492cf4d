/*
 * Final screen of account deletion, showing one button. A tap on it, the back key and both title
 * buttons all close the dialog through dismiss, which logs the user out through GameMethod and
 * finishes the owner activity when one is set.
 */
package app.account.verify;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import mobi.zendanix.integrate.common.ui.BaseDialog;
import mobi.zendanix.integrate.game.method.GameMethod;

import app.session.DialogHelper;
import smwl.skin.SkinManager;

public class DeleteAccountFinishDialog extends BaseDialog {


    @Override
    protected void onLeftClick() {
        dismiss();
    }


    @Override
    protected void onOtherClick(View v) {
        // The finish button has no action of its own; it reaches the logout only through dismiss.
        if (v.getId() == getIdByName("btn_sign_login_member")) {
                dismiss();
        }


    }


    @Override
    protected void onRightClick() {
        dismiss();
        DialogHelper.closeAccountDialog(ownerActivity);
    }


    public DeleteAccountFinishDialog(Context context) {
        super(context);

    }


    @Override
    protected String getLayoutName() {
        return "sm_delete_account_finish_layout";
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Logout runs after the window has closed. The owner activity is finished only when it is
        // non-null, so closing ends the login and the hosting screen together.
        GameMethod.getInstance().logout(ownerActivity);

        if(ownerActivity!=null){
            ownerActivity.finish();
        }
    }


    @Override
    protected void initViews() {

        setTitleText(getStringByName("account_binding_title"));

        Button btnFinish = findViewByName("btn_sign_login_member");
        hideTitleBar();
        setFixedWidth();
        btnFinish.setOnClickListener(this);
        SkinManager.applySkin(context, btnFinish, "default_conf.page.bottom_button");
        SkinManager.applySkin(context, contentLayout, "page_deleting_account");

    }


    @Override
    public void onBackPressed() {
        dismiss();
    }
}
