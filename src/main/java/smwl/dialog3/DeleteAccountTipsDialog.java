/*
 * Notice dialog about an account deletion that shows the masked account inside a tip text. The
 * right action closes it and asks DialogHelper to close the account dialog. Every path through
 * dismiss also finishes the host activity when that host is a WebPageActivity.
 */
package smwl.dialog3;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import mobi.zendanix.integrate.common.ui.BaseDialog;
import mobi.zendanix.integrate.common.ui.WebPageActivity;

import app.session.DialogHelper;
import smwl.skin.SkinManager;

/**
 * 账户删除提示
 */
public class DeleteAccountTipsDialog extends BaseDialog
{

    /**
     * Given by the caller and inserted into the tip text in initViews exactly as passed.
     */
    private String maskedAccount;

    public DeleteAccountTipsDialog(Context context, String maskedAccount)
    {
        super(context);
        this.maskedAccount = maskedAccount;
    }

    @Override
    protected void onLeftClick()
    {
        dismiss();
    }

    @Override
    protected void onOtherClick(View v)
    {
        int id = v.getId();

        if (id == getIdByName("btn_sign_login_member"))
        {
            dismiss();
        }
    }

    @Override
    protected void onRightClick()
    {
        dismiss();
        // Runs after this dialog's own dismiss, so a WebPageActivity host has already been asked
        // to finish.
        DialogHelper.closeAccountDialog(ownerActivity);
    }

    @Override
    protected String getLayoutName()
    {
        return "sm_login_delete_tips_layout";
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
        // Back, left, right and the button all go through dismiss, so each of them ends a
        // WebPageActivity host.
        if (ownerActivity instanceof WebPageActivity)
        {
            ownerActivity.finish();
        }
    }

    @Override
    protected void initViews()
    {
        Button commitButton = findViewByName("btn_sign_login_member");
        hideTitleBar();
        setFixedWidth();

        TextView tipsView = findViewByName("tv_tips");
        // Every occurrence of the literal "72" in the localized string is replaced by the masked
        // account.
        tipsView.setText(getStringByName("del_account_pro_tips").replace("72", maskedAccount));

        commitButton.setOnClickListener(this);

        SkinManager.applySkin(context, commitButton, "default_conf.page.bottom_button");
        SkinManager.applySkin(context, contentLayout, "dialog_info");
    }

    @Override
    public void onBackPressed()
    {
        dismiss();
    }
}
