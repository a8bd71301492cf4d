/*
 * Shows a one-button notice. The caller sets the message, button text and an optional listener
 * before the views are built, and initViews copies them into the layout. Pressing the confirm
 * button dismisses the dialog and then calls the listener, while the title-bar icons only dismiss
 * it.
 */
package smwl.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.common.ui.BaseDialog;

import smwl.skin.SkinManager;
import app.session.ResourceUtil;

public class InfoDialog extends BaseDialog {
    private String message;

    private String buttonText;

    private OnConfirmListener listener;

    public InfoDialog(Context context) {
        super(context);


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
        // The confirm button is registered with this dialog as its click listener in initViews, so
        // its clicks are matched here by resource id. The dialog is dismissed before onConfirm
        // runs, and a null listener just closes it.
        if (v.getId() == getIdByName("btn_confirm")) {
            this.dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    @Override
    protected String getLayoutName() {
        return "sm_new_info_layout";
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideLeftIcon();
    }

    @Override
    protected void initViews() {

        setTitleText(ResourceUtil.getString(this.context, "tips_title"));

        Button confirmButton = findViewByName("btn_confirm");

        // A null or empty buttonText keeps the label defined in the layout.
        if (!TextUtils.isEmpty(buttonText))
            confirmButton.setText(buttonText);
        confirmButton.setOnClickListener(this);

        TextView tv_info = findViewByName("tv_info");
        // Only this line copies message into tv_info, so a setMessage call after the views are
        // built does not change the shown text.
        tv_info.setText(message);

        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // The height is switched to wrap content so the dialog sizes itself to the message.
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        SkinManager.applySkin(this.context, confirmButton, "default_conf.page.bottom_button");
        SkinManager.applySkin(this.context, contentLayout, "dialog_info");
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
