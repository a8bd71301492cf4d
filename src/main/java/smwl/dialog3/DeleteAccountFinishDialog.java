/*
 * Confirmation dialog shown once an account deletion finishes: it shows one tip line and a confirm
 * button and hides its title bar. Every way out (left, right, the button, back) simply dismisses
 * it.
 */
package smwl.dialog3;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import mobi.zendanix.integrate.common.ui.BaseDialog;

import smwl.skin.SkinManager;

/**
 * 账户删除完成弹窗
 */
public class DeleteAccountFinishDialog extends BaseDialog
{

    public DeleteAccountFinishDialog(Context context)
    {
        super(context);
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
    }

    @Override
    protected String getLayoutName()
    {
        return "sm_delete_account_finish_layout";
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
    }

    @Override
    protected void initViews()
    {
        Button commitButton = findViewByName("btn_sign_login_member");
        hideTitleBar();
        setFixedWidth();

        // The tip text and the button label are both set here from string resources, not from the
        // layout.
        TextView tipsView = findViewByName("tv_tips");
        tipsView.setText(getStringByName("lead_code_success"));

        commitButton.setText(getStringByName("confirm"));
        commitButton.setOnClickListener(this);

        SkinManager.applySkin(context, commitButton, "default_conf.page.bottom_button");
        // The whole content area takes the shared "dialog_info" skin, as the deletion tips dialog
        // does.
        SkinManager.applySkin(context, contentLayout, "dialog_info");
    }

    @Override
    public void onBackPressed()
    {
        dismiss();
    }
}
