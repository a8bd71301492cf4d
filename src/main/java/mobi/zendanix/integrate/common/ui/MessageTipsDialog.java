/*
 * Shows a message with confirm and cancel buttons in a 340dp-wide box without a title bar. Its
 * views exist only after initViews runs during the first show, so the text and color setters do
 * nothing if called before show(). Confirm calls the optional ConfirmListener and then dismisses;
 * cancel only dismisses.
 */
package mobi.zendanix.integrate.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.session.ViewUtil;

public class MessageTipsDialog extends BaseDialog {

    private TextView confirmText;
    private TextView cancelText;
    private TextView messageText;
    private View dividingLine;

    private ConfirmListener listener;

    public MessageTipsDialog(Context context) {
        super(context);
    }

    /**
     * Left empty, as is onRightClick, because initViews hides the title bar and with it both
     * icons.
     */
    @Override
    protected void onLeftClick() {

    }

    @Override
    protected void onOtherClick(View view) {
        // Confirm notifies the listener before dismissing, while cancel dismisses without
        // notifying.
        int id = view.getId();
        if (id == getIdByName("tv_confirm_tips")) {
            if (listener != null) {
                listener.confirm();
            }
            this.dismiss();
        } else if (id == getIdByName("tv_cancel_tips")){
            this.dismiss();
        }
    }

    public void setConfirmListener(ConfirmListener listener){
        this.listener = listener;
    }


    @Override
    protected void onRightClick() {

    }

    @Override
    protected String getLayoutName() {
        return "sm_msg_tips_layout";
    }

    /**
     * Empty or null text keeps the text from the layout.
     */
    public void setCancelText(String text) {
        if (cancelText != null && !TextUtils.isEmpty(text)) {
            cancelText.setText(text);
        }
    }

    @Override
    protected void initViews() {
        // setFixedWidth replaces the sized params set by adjustSize. hideTitleBar here keeps the
        // base class from skinning the title views.
        setFixedWidth();
        hideTitleBar();
        confirmText = findViewByName("tv_confirm_tips");
        cancelText = findViewByName("tv_cancel_tips");
        messageText = findViewByName("tv_msg_tips");
        dividingLine = findViewByName("line_tips");

        confirmText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        ViewUtil.setPressAlpha(confirmText);
        ViewUtil.setPressAlpha(cancelText);
    }

    public void setConfirmText(String text) {
        if (confirmText != null && !TextUtils.isEmpty(text)) {
            confirmText.setText(text);
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    public void setCancelColor(String color) {
        if (cancelText != null) {
            cancelText.setTextColor(Color.parseColor(color));
        }
    }

    public void setMessageText(String msg) {
        if (messageText != null) {
            messageText.setText(msg);
        }
    }

    public void setConfirmColor(String color) {
        if (confirmText != null) {
            confirmText.setTextColor(Color.parseColor(color));
        }
    }

    /**
     * Changes nothing unless both buttons exist.
     */
    public void setDefaultColors(){
        if (cancelText != null && confirmText != null) {
            cancelText.setTextColor(Color.parseColor("#5C5C5C"));
            confirmText.setTextColor(Color.parseColor("#C0C0C0"));
        }
    }

    public interface ConfirmListener{
        void confirm();
    }
}
