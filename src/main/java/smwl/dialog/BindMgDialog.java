/*
 * Binds an account name and password to the current account. initViews pre-fills the name field
 * with G followed by eight random digits, which the user may edit. The bind button requires both
 * fields to be non-empty and sends them to AccountBinder as an account PayRequest. The dialog
 * registers on EventBus in onCreate, closes on a close_bind_dialog LoginEvent and unregisters in
 * dismiss.
 */
package smwl.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import mobi.zendanix.integrate.common.ui.BaseDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smwl.account.AccountBinder;
import smwl.bean.PayRequest;
import smwl.event.LoginEvent;
import smwl.skin.SkinManager;
import app.session.DialogHelper;
import app.session.RandomUtil;
import app.session.ResourceUtil;
import app.session.ToastHelper;

/**
 * <p>Description:绑定游客注册账号</p >
 */

public class BindMgDialog extends BaseDialog {

    private EditText accountField;
    private EditText passwordField;

    public BindMgDialog(Context context) {
        super(context);
    }

    /**
     * Eight digits from RandomUtil, used as the suggested name after a G prefix, e.g. G12345678.
     */
    public static String generateRandomAccount() {
        return RandomUtil.randomDigits(8);
    }

    @Override
    protected void onLeftClick() {
        dismiss();
    }

    @Override
    protected void onOtherClick(View view) {
        if (view.getId() == getIdByName("btn_sign_login_member")) {//立即绑定
            //判断是否为空
            if (!accountField.getEditableText().toString().equals("")) {
                if (!passwordField.getEditableText().toString().equals("")) {
                    String name = accountField.getEditableText().toString();
                    String pw = passwordField.getEditableText().toString();
                    // The dialog stays open after the request and closes when a close_bind_dialog
                    // event arrives.
                    AccountBinder.getInstance().bind(ownerActivity,
                        PayRequest.createWithAccount(name, pw));
                } else {
                    ToastHelper.getInstance().showToast(ownerActivity,
                        ResourceUtil.getString(ownerActivity, "password_unable_blank"));
                }
            } else {
                ToastHelper.getInstance().showToast(ownerActivity,
                    ResourceUtil.getString(ownerActivity, "account_unable_blank"));
            }
        }
    }

    @Override
    protected void onRightClick() {
        dismiss();
        DialogHelper.closeAccountDialog(ownerActivity);
    }

    @Override
    protected String getLayoutName() {
        return "sm_bind_mg_layout";
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews() {
        setTitleText(getStringByName("account_binding_title"));

        accountField = findViewByName("ed_name_login_member");
        passwordField = findViewByName("ed_pwd_login_member");
        Button button = findViewByName("btn_sign_login_member");
        button.setOnClickListener(this);

        String randomAccount = generateRandomAccount();
        // Only a suggestion: the field stays editable, and whatever text it holds at click time is
        // what gets bound.
        accountField.setText("G" + randomAccount);

        ImageView accountIcon = findViewByName("iv_account");
        ImageView pwdIcon = findViewByName("iv_password");

        SkinManager.applySkin(context, accountField, "default_conf.page.edit_text");
        SkinManager.applySkin(context, passwordField, "default_conf.page.edit_text");
        SkinManager.applySkin(context, accountIcon, "default_conf.page.icon_edit_text_account");
        SkinManager.applySkin(context, pwdIcon, "default_conf.page.icon_edit_text_password");
        SkinManager.applySkin(context, button, "default_conf.page.bottom_button");
        SkinManager.applySkin(context, rootView, "page_mg_bind");
    }

    @Override
    public void onBackPressed() {
        // The back key goes through dismiss, so the EventBus registration is dropped as well.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids registering twice, which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        if (event != null && "close_bind_dialog".equals(event.type)) {
            dismiss();
        }
    }
}
