/*
 * Dialog that collects a new lead-code password twice and hands both to LeadCodeManager. The two
 * close buttons just dismiss it. The send button's click reaches onOtherClick, which checks for
 * empty fields before sending. initViews() must run before a send click, because it assigns the
 * two input fields.
 */
package smwl.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.zendanix.integrate.common.ui.BaseDialog;

import smwl.account.LeadCodeManager;
import smwl.skin.SkinManager;

/**
 * Sets the password of a new lead code. LeadCodeManager sends it, closes this dialog and shows the
 * code.
 */
public class BundleEmailDialog extends BaseDialog {

    /**
     * Assigned in initViews(); onOtherClick reads them and would fail if they were still null.
     */
    private EditText passwordInput, againInput;

    public BundleEmailDialog(Context context) {
        super(context);
    }

    @Override
    protected void onLeftClick() {
        dismiss();
    }

    @Override
    protected void onRightClick() {
        dismiss();
    }

    @Override
    protected void onOtherClick(View v) {
        // Views are matched by resource name through getIdByName, so this string must equal the id
        // used in the layout.
        if (v.getId() == getIdByName("btn_sign_login_member")) {
            String password = passwordInput.getText().toString();
            String again = againInput.getText().toString();
            // Only empty fields are checked here; the server compares the two passwords.
            if (password.equals("")) {
                showToast(getStringByName("please_input_lead_code_pwd"));
            } else if (again.equals("")) {
                showToast(getStringByName("please_input_lead_code_pwd_again"));
            } else {
                // Both strings pass on unchanged, together with this dialog, which LeadCodeManager
                // closes.
                LeadCodeManager.getInstance().sendLeadCode(ownerActivity, password, again, this);
            }
        }
    }

    @Override
    protected String getLayoutName() {
        return "sm_send_lead_code_layout";
    }

    @Override
    protected void initViews() {
        // Views are looked up by name from sm_send_lead_code_layout; a missing id there would
        // leave a null view.
        setTitleText(getStringByName("lead_code"));
        TextView tipsView = findViewByName("tv_tips");
        tipsView.setText(getStringByName("input_set_leadcode_tips"));
        passwordInput = findViewByName("ed_pwd_login_member");
        againInput = findViewByName("ed_again_login_member");
        ImageView passwordIcon = findViewByName("iv_password");
        Button sendButton = findViewByName("btn_sign_login_member");
        // Only the send button is wired to this dialog here, and its click is handled in
        // onOtherClick.
        sendButton.setOnClickListener(this);
        // Skins are applied by config key after the views are found, so each view needs an entry
        // under these keys.
        SkinManager.applySkin(context, tipsView, "default_conf.page.normal_text");
        SkinManager.applySkin(context, passwordInput, "default_conf.page.edit_text");
        SkinManager.applySkin(context, againInput, "default_conf.page.edit_text");
        SkinManager.applySkin(context, passwordIcon, "default_conf.page.icon_edit_text_password");
        SkinManager.applySkin(context, sendButton, "default_conf.page.bottom_button");
    }
}
