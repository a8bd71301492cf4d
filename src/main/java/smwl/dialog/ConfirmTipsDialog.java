/*
 * Shows a read-only message with a confirm button. Every way out, whether the confirm button or
 * either title action, goes through dismiss. The message is fixed at construction, and a null or
 * empty one shows as blank text.
 */
package smwl.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import mobi.zendanix.integrate.common.ui.BaseDialog;

import org.greenrobot.eventbus.EventBus;

import smwl.skin.SkinManager;

/**
 * <p>Description:提示弹窗</p >
 */

public class ConfirmTipsDialog extends BaseDialog {
    private String message;

    public ConfirmTipsDialog(Context context,String message) {
        super(context);
        this.message = message;
    }

    @Override
    protected void onLeftClick() {
        dismiss();
    }

    @Override
    protected void onOtherClick(View view) {
        // Only the confirm button is handled, and it just closes the dialog.
        if(view.getId() == getIdByName("btn_confirm")){
            dismiss();
        }
    }

    @Override
    protected void onRightClick() {
        dismiss();
    }

    @Override
    protected String getLayoutName() {
        return "sm_bind_reward2_layout";
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews() {
        setTitleText(getStringByName("tips_title"));

        TextView textView = findViewByName("tv_tips");
        Button button = findViewByName("btn_confirm");
        button.setOnClickListener(this);
        if (!TextUtils.isEmpty(message)) {
            textView.setText(message);
        } else {
            textView.setText("");
        }

        // Wrap content makes the box height follow the length of the message.
        rootView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        SkinManager.applySkin(context, button, "page_manual_check.confirm_button");
        SkinManager.applySkin(context, rootView, "dialog_info");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideLeftIcon();
    }
}
