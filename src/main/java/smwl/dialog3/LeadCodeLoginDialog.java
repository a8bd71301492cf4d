/*
 * Login dialog for a lead code and its password. Once both fields are non-empty, the sign-in click
 * tracks the attempt and posts a type 11 LoginRequest as a "login_event" LoginEvent on EventBus.
 * It registers with EventBus in onCreate, unregisters in dismiss and closes itself on
 * "close_login_dialog".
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
import app.model.LoginRequest;
import app.session.AdjustTracker;
import smwl.skin.SkinManager;

public class LeadCodeLoginDialog extends BaseServiceDialog {

    public LeadCodeLoginDialog(Context context) {
        super(context);
    }

    @Override
    protected void onLeftClick() {
        dismiss();
    }

    @Override
    protected void onContentClick(View v) {
        // Both empty-field checks show the same toast, so the message does not say which field is
        // missing.
        if (v.getId() == getIdByName("btn_sign_login_member")) {
            if (accountInput.getEditableText().toString().equals("")) {
                showToast(getStringByName("please_input_lead_code_pwd"));
            } else if (passwordInput.getEditableText().toString().equals("")) {
                showToast(getStringByName("please_input_lead_code_pwd"));
            } else {
                // Tracking runs only after both fields pass, and the lead code fills both string
                // arguments of sendEvent.
                AdjustTracker.trackLoginOnclickOther();
                sendEvent(16,
                        accountInput.getEditableText().toString(),
                        accountInput.getEditableText().toString());
                LoginRequest user = new LoginRequest(11,
                        accountInput.getEditableText().toString(),
                        passwordInput.getEditableText().toString());

                EventBus.getDefault().post(new LoginEvent("login_event", user));
            }
        }
    }

    @Override
    protected String getLayoutName() {
        return "sm_lead_code_login_layout";
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Pairs with the guarded registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setFixedWidth();
    }

    @Override
    protected String getEventKey() {
        // Key passed to the base class, distinct from the keys of the other dialogs in this
        // package.
        return "7";
    }

    /**
     * Assigned in initContent; the click handler assumes initContent has already run.
     */
    EditText accountInput, passwordInput;

    @Override
    protected void initContent() {
        setTitleText(getStringByName("lead_code_account"));

        accountInput = findViewByName("ed_name_login_member");
        passwordInput = findViewByName("ed_pwd_login_member");
        ImageView ivAccount = findViewByName("iv_account");
        ImageView ivPassword = findViewByName("iv_password");
        TextView tvTips = findViewByName("tv_notice");
        TextView tvInfo = findViewByName("tv_info");
        Button btnLogin = findViewByName("btn_sign_login_member");
        btnLogin.setOnClickListener(this);
        // Same login-type layout as the account dialog, with email type 2 but page 500.
        OtherLoginTypeLayout emailTypeLayout = findViewByName("other_login_item_lay");
        emailTypeLayout.setEmailType(2);
        emailTypeLayout.setPage(500);

        SkinManager.applySkin(context, accountInput, "default_conf.page.edit_text");
        SkinManager.applySkin(context, passwordInput, "default_conf.page.edit_text");
        // The account icon takes the lead-code login-type skin instead of the plain account icon.
        SkinManager.applySkin(context, ivAccount, "default_conf.login_type.icon_lead_code");
        SkinManager.applySkin(context, ivPassword, "default_conf.page.icon_edit_text_password");
        SkinManager.applySkin(context, tvTips, "default_conf.page.warn_text");
        SkinManager.applySkin(context, tvInfo, "default_conf.page.normal_text");
        SkinManager.applySkin(context, btnLogin, "default_conf.page.bottom_button");
        SkinManager.applySkin(context, contentLayout, "page_lead_code");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Guarded because EventBus rejects a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        // Only the close event matters here; any other LoginEvent type is ignored.
        if (event != null && "close_login_dialog".equals(event.type)) {
            dismiss();
        }
    }


}
