/*
 * Unbinds the account after confirming its password: the confirm button sends the stored login
 * username and the typed password to AccountBinder. The dialog subscribes to the default EventBus
 * from onCreate until dismiss, and it closes itself when a LoginEvent of type "close_bind_dialog"
 * arrives.
 */
package smwl.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.session.DialogHelper;
import app.session.ResourceUtil;
import app.session.ToastHelper;
import app.store.UserInfoManager;
import mobi.zendanix.integrate.common.ui.BaseDialog;
import smwl.account.AccountBinder;
import smwl.bean.PayRequest;
import smwl.event.LoginEvent;
import smwl.skin.SkinManager;

public class UnbindPasswordDialog extends BaseDialog {

    private EditText passwordInput;

    public UnbindPasswordDialog(Context context) {
        super(context);
    }

    @Override
    protected void onLeftClick() {
        dismiss();
    }

    @Override
    protected void onOtherClick(View view) {
        if (view.getId() == getIdByName("btn_password_bundle_email")) {
            String password = passwordInput.getText().toString();
            // Empty or null input shows a password prompt toast and makes no request.
            if (TextUtils.isEmpty(password)) {
                ToastHelper.getInstance().showToast(ownerActivity, ResourceUtil.getString(ownerActivity, "email_password_input"));
            } else {
                // The username comes from the stored login data, so no request is made and nothing
                // is shown when that data is null.
                if (UserInfoManager.getInstance().getLoginData(context) != null) {
                    AccountBinder.getInstance().unbind(ownerActivity, PayRequest.createWithAccount(UserInfoManager.getInstance().getLoginData(context).username, password));
                }
            }
        }
    }

    @Override
    protected void onRightClick() {
        // The right action closes this dialog along with the bind and account dialogs.
        dismiss();
        DialogHelper.closeBindDialog();
        DialogHelper.closeAccountDialog(ownerActivity);
    }

    @Override
    protected String getLayoutName() {
        return "sm_unbind_mg_layout";
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregistering on every dismissal stops event delivery after closing. The isRegistered
        // check in onCreate keeps a shown-again dialog from registering twice.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews() {
        setTitleText(getStringByName("account_unbind"));
        passwordInput = findViewByName("ed_password_bundle_email");
        Button confirmButton = findViewByName("btn_password_bundle_email");
        confirmButton.setOnClickListener(this);

        ImageView passwordImg = findViewByName("iv_password");

        SkinManager.applySkin(context, passwordInput, "default_conf.page.edit_text");
        SkinManager.applySkin(context, passwordImg, "default_conf.page.icon_edit_text_password");
        SkinManager.applySkin(context, confirmButton, "default_conf.page.bottom_button");
        SkinManager.applySkin(context, rootView, "page_unbind_mg");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        if (loginEvent != null) {
            if ("close_bind_dialog".equals(loginEvent.type)) {
                dismiss();
            }
        }
    }
}
