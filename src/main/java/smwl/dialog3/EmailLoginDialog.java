/*
 * Email dialog with two modes set at construction: loginMode 1 registers and any other value logs
 * in. The mode picks the title, button text, skin, visible widgets and event key. The user sends a
 * verification code to the entered email and then submits the email and code; submission tracks
 * the click, checks both fields and posts a type 7 LoginRequest carrying the mode as a
 * "login_event" on EventBus. The dialog stays registered with EventBus from onCreate to dismiss
 * and closes on "close_login_dialog"; dismiss also stops the shared code sender's countdown.
 */
package smwl.dialog3;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mobi.zendanix.integrate.login.view.OtherLoginTypeLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smwl.callback.ActionCallback;
import smwl.dialog4.BaseServiceDialog;
import smwl.event.LoginEvent;
import smwl.model.AccountInfo;
import smwl.popup.AccountPopupMenu;
import app.model.LoginRequest;
import app.session.AccountStore;
import app.session.AdjustTracker;
import app.session.DialogHelper;
import app.session.InitConfigStore;
import app.session.ResourceUtil;
import smwl.skin.SkinManager;
import app.verification.VerificationCodeSender;

/**
 *
 * 邮箱登录/注册对话框
 *
 */
public class EmailLoginDialog extends BaseServiceDialog
{

    /**
     * Set in initContent and null before it runs; every click handler reads them.
     */
    private EditText emailInput, codeInput;

    private TextView sendCodeView;

    private Button submitButton;

    // 1-注册，其他-登录
    private int loginMode;

    /**
     * Starting email text; in login mode it is replaced by the newest saved email when one exists.
     */
    private String presetEmail;

    public EmailLoginDialog(Activity activity, int loginMode, String presetEmail)
    {
        super(activity);
        this.loginMode = loginMode;
        this.presetEmail = presetEmail;
    }

    @Override
    protected String getLayoutName()
    {
        return "sm_email_login_layout";
    }

    @Override
    public void dismiss()
    {
        super.dismiss();

        EventBus.getDefault().unregister(this);
        // The sender is a process-wide singleton, so the countdown started through tv_send_code is
        // cancelled when this dialog closes.
        VerificationCodeSender.getInstance().cancelCountdown();
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        setFixedWidth();
    }

    @Override
    protected String getEventKey()
    {
        // Register mode reports its own key; every other mode shares the login key.
        if (loginMode == 1)
        {
            return "6";
        }
        else
        {
            return "5";
        }
    }

    @Override
    protected void initContent()
    {
        if (loginMode == 1)
        {
            setTitleText(getStringByName("email_register"));
        }
        else
        {
            setTitleText(getStringByName("email_login"));
        }

        OtherLoginTypeLayout emailLoginTypeLayout = findViewByName("min_item_login_btn");
        emailLoginTypeLayout.setEmailType(loginMode);
        emailLoginTypeLayout.setPage(400);

        ImageView accountView = findViewByName("iv_account");
        ImageView pwdView = findViewByName("iv_password");
        ImageView moreView = findViewByName("iv_xiala_login_member");
        TextView registerView = findViewByName("tv_register");

        emailInput = findViewByName("ed_name_login_member");
        emailInput.setText(presetEmail);
        codeInput = findViewByName("ed_email_code");

        submitButton = findViewByName("btn_sign_login_member");
        sendCodeView = findViewByName("tv_send_code");
        sendCodeView.setOnClickListener(this);

        // Register mode hides the popup arrow and the register link. Login mode instead hides the
        // agreement row and makes the register link clickable.
        if (loginMode == 1)
        {
            moreView.setVisibility(View.GONE);
            submitButton.setText(ResourceUtil.getString(ownerActivity, "register"));
            registerView.setVisibility(View.GONE);

            SkinManager.applySkin(context, contentLayout, "page_email_reg");
        }
        else
        {
            submitButton.setText(ResourceUtil.getString(ownerActivity, "mg_login_sign_in"));
            findViewByName("lay_xieyi_member").setVisibility(View.GONE);
            registerView.setOnClickListener(this);

            // The last saved entry wins: with saved emails [a, b] the input shows b, replacing
            // presetEmail.
            List<AccountInfo> emailList = AccountStore.getEmailList(ownerActivity);
            if (emailList.size() > 0)
            {
                AccountInfo info = emailList.get(emailList.size() - 1);
                emailInput.setText(info.getAccountName());
            }

            SkinManager.applySkin(context, contentLayout, "page_email_login");
        }

        submitButton.setOnClickListener(this);
        // The popup is built in both modes even though its arrow is hidden in register mode; a
        // selection replaces only the email, never the code.
        final AccountPopupMenu popupMenu = new AccountPopupMenu(ownerActivity, 2);
        popupMenu.showAt(emailInput, moreView);
        popupMenu.setItemListener(new AccountPopupMenu.ItemSelectListener()
        {
            @Override
            public void onSelect(AccountInfo info)
            {
                emailInput.setText(info.getAccountName());
            }
        });

        SkinManager.applySkin(context, emailInput, "default_conf.page.edit_text");
        SkinManager.applySkin(context, codeInput, "default_conf.page.edit_text");
        SkinManager.applySkin(context, accountView, "default_conf.page.icon_edit_text_account");
        SkinManager.applySkin(context, pwdView, "default_conf.page.icon_edit_text_password");
        SkinManager.applySkin(context, moreView, "default_conf.page.icon_edit_text_more");
        SkinManager.applySkin(context, sendCodeView, "default_conf.page.clickable_text");
        SkinManager.applySkin(context, submitButton, "default_conf.page.bottom_button");

        // Only mode 2 skins the register link, so a login mode other than 1 or 2 leaves it
        // unskinned.
        if (loginMode == 2)
        {
            SkinManager.applySkin(context, registerView, "default_conf.page.clickable_text");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Guarded because EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Shows a toast and returns false on an empty email; submitLogin chains it with isCodeFilled
     * using &&, so only the first missing field is reported.
     */
    private boolean isEmailFilled()
    {
        if (TextUtils.isEmpty(emailInput.getText().toString()))
        {
            showToast(getStringByName("email_no_Empty"));
            return false;
        }
        return true;
    }

    private boolean isCodeFilled()
    {
        if (TextUtils.isEmpty(codeInput.getText().toString()))
        {
            showToast(getStringByName("forget_password_input_code_tips"));
            return false;
        }
        return true;
    }

    @Override
    protected void onLeftClick()
    {
        dismiss();
    }

    @Override
    protected void onContentClick(View view)
    {
        int id = view.getId();
        if (id == getIdByName("tv_send_code"))
        {
            if (isEmailFilled())
            {
                // The current mode and the send-code view go to the sender; the code field is
                // cleared so that an earlier code is not submitted with the new request.
                VerificationCodeSender.getInstance().sendEmailCode(ownerActivity, emailInput.getText().toString(), loginMode, sendCodeView);
                codeInput.setText("");
            }
        }
        else if (id == getIdByName("tv_register"))
        {
            // Opens a register-mode dialog pre-filled with the typed email; this dialog stays
            // open.
            DialogHelper.showEmailLoginDialog(ownerActivity, 1, emailInput.getText().toString());
        }
        else if (id == getIdByName("btn_sign_login_member"))
        {
            // The privacy notice appears only for registration and only when the config says to
            // show it; the submit then runs from its callback, which afterwards dismisses the
            // notice.
            if(InitConfigStore.getInstance().isPrivacyShown(ownerActivity)&&loginMode==1){
                DialogHelper.showPrivacyNoticeDialog(ownerActivity, false, new ActionCallback() {
                    @Override
                    public void onAction() {
                        submitLogin();
                        DialogHelper.dismissPrivacyNoticeDialog(ownerActivity);
                    }
                });
            }else {
                submitLogin();
            }
        }
    }

    /**
     * Tracking is sent before validation, so a click with empty fields still records event 10
     * (register) or 9 (login); login mode also calls the extra tracker.
     */
    private void submitLogin() {
        String account = emailInput.getText().toString();

        if (loginMode == 1)
        {
            sendEvent(10, account, account);
        }
        else
        {
            AdjustTracker.trackLoginOnclickOther();
            sendEvent(9, account, account);
        }

        if (isEmailFilled() && isCodeFilled())
        {
            // The mode travels with the request, so the same request type serves both registration
            // and login.
            LoginRequest user = new LoginRequest(7,
                    account, codeInput.getText().toString(), loginMode);
            EventBus.getDefault().post(new LoginEvent("login_event", user));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event)
    {
        if (event != null && "close_login_dialog".equals(event.type))
        {
            dismiss();
        }
    }
}
