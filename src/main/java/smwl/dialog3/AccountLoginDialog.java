/*
 * Account-and-password login dialog built on BaseServiceDialog. initContent binds the two inputs,
 * wires the saved-account popup and pre-fills the fields from AccountStore. A click on the sign-in
 * button checks both fields, sends tracking and posts a type 1 LoginRequest as a "login_event"
 * LoginEvent on EventBus. The dialog registers with EventBus in onCreate and unregisters in
 * dismiss; while registered, it closes itself when a "close_login_dialog" event arrives.
 * accountInput and passwordInput are set only once initContent has run, so click handling and
 * fillSavedAccount depend on that order.
 */
package smwl.dialog3;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.zendanix.integrate.login.view.OtherLoginTypeLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smwl.dialog4.BaseServiceDialog;
import smwl.event.LoginEvent;
import smwl.model.AccountInfo;
import smwl.popup.AccountPopupMenu;
import app.model.LoginRequest;
import app.session.AccountStore;
import app.session.AdjustTracker;
import app.session.DialogHelper;
import app.session.ResourceUtil;
import app.session.ViewUtil;
import smwl.skin.SkinManager;

/**
 * 账户登录对话框
 */
public class AccountLoginDialog extends BaseServiceDialog
{

    public AccountLoginDialog(Context context)
    {
        super(context);
    }

    @Override
    protected void onLeftClick()
    {
        dismiss();
    }

    @Override
    protected void onContentClick(View v)
    {
        int id = v.getId();

        // The forgot-password link only opens another dialog; this one stays open.
        if (id == getIdByName("tv_forget_login_member"))
        {
            DialogHelper.showForgotDialog(ownerActivity);

        }
        else if (id == getIdByName("btn_sign_login_member"))
        {
            // The account is checked first, so with both fields empty only the account toast
            // shows.
            if (accountInput.getEditableText().toString().equals(""))
            {
                showToast(ResourceUtil.getString(ownerActivity, "account_unable_blank"));
            }
            else if (passwordInput.getEditableText().toString().equals(""))
            {
                showToast(ResourceUtil.getString(ownerActivity, "password_unable_blank"));
            }
            else
            {
                // Tracking goes out only after both fields pass, and the account text fills both
                // string arguments.
                sendEvent(3, accountInput.getEditableText().toString(),
                        accountInput.getEditableText().toString());
                AdjustTracker.trackLoginOnclickOther();
                LoginRequest user = new LoginRequest(1,
                        accountInput.getEditableText().toString(),
                        passwordInput.getEditableText().toString());

                // The dialog does not close here; it closes on dismiss or when a
                // "close_login_dialog" event arrives.
                EventBus.getDefault().post(new LoginEvent("login_event", user));
            }
        }
    }

    @Override
    protected String getLayoutName()
    {
        return "sm_mg_login_layout";
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
        // Pairs with the registration in onCreate, so a closed dialog stops receiving close
        // events.
        EventBus.getDefault().unregister(this);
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
        // Key handed to the base class; each BaseServiceDialog subclass in this package returns a
        // different one.
        return "2";
    }

    /**
     * Null until initContent runs; read by the click handler, the popup listener and
     * fillSavedAccount.
     */
    EditText accountInput, passwordInput;

    @Override
    protected void initContent()
    {
        setTitleText(getStringByName("mg_login_title"));

        ImageView accountView = findViewByName("iv_account");
        ImageView pwdView = findViewByName("iv_password");
        ImageView moreView = findViewByName("iv_xiala_login_member");

        accountInput = findViewByName("ed_name_login_member");
        passwordInput = findViewByName("ed_pwd_login_member");
        Button loginButton = findViewByName("btn_sign_login_member");
        loginButton.setOnClickListener(this);
        ViewUtil.setPressAlpha(loginButton);
        TextView forgetView = findViewByName("tv_forget_login_member");
        forgetView.setOnClickListener(this);
        ViewUtil.setPressAlpha(forgetView);
        final AccountPopupMenu popupMenu = new AccountPopupMenu(ownerActivity, 1);
        popupMenu.showAt(findViewByName("user_ed_layout"), moreView);
        OtherLoginTypeLayout emailTypeLayout = findViewByName("other_login_item_lay");
        emailTypeLayout.setEmailType(2);
        emailTypeLayout.setPage(300);

        // Pre-fill runs before the popup listener is attached, so the starting text comes only
        // from AccountStore.
        fillSavedAccount();

        // Picking a popup entry overwrites both inputs with that account's stored name and
        // password.
        popupMenu.setItemListener(new AccountPopupMenu.ItemSelectListener()
        {
            @Override
            public void onSelect(AccountInfo info)
            {
                accountInput.setText(info.getAccountName());
                passwordInput.setText(info.getEnPassword());
            }
        });

        SkinManager.applySkin(context, accountInput, "default_conf.page.edit_text");
        SkinManager.applySkin(context, passwordInput, "default_conf.page.edit_text");
        SkinManager.applySkin(context, accountView, "default_conf.page.icon_edit_text_account");
        SkinManager.applySkin(context, pwdView, "default_conf.page.icon_edit_text_password");
        SkinManager.applySkin(context, moreView, "default_conf.page.icon_edit_text_more");
        SkinManager.applySkin(context, forgetView, "default_conf.page.clickable_text");
        SkinManager.applySkin(context, loginButton, "default_conf.page.bottom_button");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event)
    {
        // Runs on the main thread because it dismisses a dialog; other LoginEvent types are
        // ignored.
        if (event != null && "close_login_dialog".equals(event.type))
        {
            dismiss();
        }
    }

    /**
     * Fills the inputs in two passes: first from the first stored member, skipping empty values,
     * then from the last account unless its name contains "gs_", which then overwrites both
     * fields. Example: first member "alice" and last account "bob" give "bob"; if the last account
     * is "gs_42", "alice" stays.
     */
    public void fillSavedAccount()
    {
        if (AccountStore.getMembers(ownerActivity).size() > 0)
        {
            String name = AccountStore.getMembers(ownerActivity).get(0).getAccountName();
            String pwd = AccountStore.getMembers(ownerActivity).get(0).getEnPassword();

            if (!name.equals(""))
            {
                accountInput.setText(name);
            }

            if (!pwd.equals(""))
            {
                passwordInput.setText(pwd);
            }
        }

        if (!AccountStore.getLastMgAccount(ownerActivity).getAccountName().contains("gs_"))
        {
            accountInput.setText(AccountStore.getLastMgAccount(ownerActivity).getAccountName());
            passwordInput.setText(AccountStore.getLastMgAccount(ownerActivity).getEnPassword());
        }

    }
}
