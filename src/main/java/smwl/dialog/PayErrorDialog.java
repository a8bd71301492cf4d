/*
 * Shows an error message and a suggestion, both passed to the constructor and fixed for the
 * dialog's life. initViews fills the two text views and shows a customer-service button only when
 * requested. Confirm dismisses the dialog. The service button opens the support page through
 * WebPageActivity.startCrm and then dismisses. Both title-bar icons are hidden in onCreate.
 */
package smwl.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import mobi.zendanix.integrate.common.ui.BaseDialog;
import mobi.zendanix.integrate.common.ui.WebPageActivity;

import smwl.skin.SkinManager;
import app.session.ResourceUtil;

public class PayErrorDialog extends BaseDialog {

    private String errorMessage;

    private String suggestion;

    private boolean showCustomService;

    public PayErrorDialog(Context context, String errorMessage, String suggestion, boolean showCustomService) {
        super(context);
        this.errorMessage = errorMessage;
        this.suggestion = suggestion;
        this.showCustomService = showCustomService;
    }

    @Override
    protected void onLeftClick() {
        this.dismiss();
    }

    @Override
    protected void onRightClick() {
        this.dismiss();
    }

    @Override
    protected void onOtherClick(View v) {
        // Both buttons use this dialog as their click listener, so they are told apart here by
        // resource id.
        if (v.getId() == getIdByName("btn_confirm")) {
            this.dismiss();
        } else if (v.getId() == getIdByName("btn_custom_service")) {
            WebPageActivity.startCrm(ownerActivity);
            this.dismiss();
        }
    }

    @Override
    protected String getLayoutName() {
        return "sm_pay_error_info_layout";
    }

    @Override
    protected void initViews() {

        setTitleText(ResourceUtil.getString(this.context, "error_message"));

        Button confirmButton = findViewByName("btn_confirm");
        confirmButton.setOnClickListener(this);

        // When this is false, btn_custom_service keeps the visibility set in the layout and gets
        // no listener or skin.
        if (showCustomService) {
            Button customServiceBtn = findViewByName("btn_custom_service");
            customServiceBtn.setVisibility(View.VISIBLE);
            customServiceBtn.setOnClickListener(this);
            SkinManager.applySkin(this.context, customServiceBtn, "default_conf.page.bottom_button");
        }

        TextView tv_error_content = findViewByName("tv_error_content");
        tv_error_content.setText(errorMessage);

        TextView tv_suggest_content = findViewByName("tv_suggest_content");
        tv_suggest_content.setText(suggestion);

        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // Integer arithmetic scales the current height to three quarters and rounds down. For
        // example, 400 becomes 300, and 401 also becomes 300.
        layoutParams.height = layoutParams.height * 3 / 4;

        SkinManager.applySkin(this.context, confirmButton, "default_conf.page.bottom_button");
        SkinManager.applySkin(this.context, rootView, "dialog_info");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideLeftIcon();
        hideRightIcon();
    }
}
