/*
 * Success dialog shown after a password reset. Every exit except the left icon logs the user out,
 * posts "close_login_dialog" so that open login dialogs dismiss themselves, and opens the account
 * login dialog. The button does that last step after a 1200 ms delay; right and back do it at
 * once.
 */
package smwl.dialog3;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import mobi.zendanix.integrate.common.ui.BaseDialog;
import mobi.zendanix.integrate.game.method.GameMethod;

import org.greenrobot.eventbus.EventBus;

import smwl.event.LoginEvent;
import app.session.DialogHelper;
import app.session.TaskExecutor2;
import smwl.skin.SkinManager;

/**
 * 重置密码成功后的弹窗
 */
public class ResetPasswordSuccessDialog extends BaseDialog
{


    public ResetPasswordSuccessDialog(Context context)
    {
        super(context);
    }

    /**
     * The left icon only closes; it neither logs out nor opens login.
     */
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
            // 切换账号
            dismiss();
            GameMethod.getInstance().logout(ownerActivity);
            EventBus.getDefault().post(new LoginEvent("close_login_dialog"));
            // The delay of 1200 ms separates the old dialogs closing from the new account login
            // dialog appearing.
            TaskExecutor2.getInstance().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    DialogHelper.showAccountLoginDialog(ownerActivity);
                }
            }, 1200L);

        }
    }

    @Override
    protected void onRightClick()
    {
        dismiss();
        GameMethod.getInstance().logout(ownerActivity);
        // Posted before the new dialog is requested: from the main thread EventBus delivers
        // MAIN-mode events during post, so only the dialogs already open receive this close.
        EventBus.getDefault().post(new LoginEvent("close_login_dialog"));
        DialogHelper.showAccountLoginDialog(ownerActivity);
    }

    @Override
    protected String getLayoutName()
    {
        return "sm_reset_pwd_success_layout";
    }

    @Override
    protected void initViews()
    {
        setTitleText(getStringByName("retrieve_password"));
        Button commitButton = findViewByName("btn_sign_login_member");
        commitButton.setOnClickListener(this);

        SkinManager.applySkin(context, contentLayout, "page_find_password4");
        SkinManager.applySkin(context, commitButton, "default_conf.page.bottom_button");
    }

    @Override
    public void onBackPressed()
    {
        // Back takes the same path as the right action: close, log out, close login dialogs and
        // reopen account login without delay.
        dismiss();
        GameMethod.getInstance().logout(ownerActivity);
        EventBus.getDefault().post(new LoginEvent("close_login_dialog"));
        DialogHelper.showAccountLoginDialog(ownerActivity);
    }
}
