/*
 * Asks the user to pick one of three age ranges and saves the choice to the server. The three
 * checkboxes behave as a single choice and record an index in selectedAge. Confirm looks that
 * index up in PayAgeGuard.AGE_LABELS and sends the label as the flag, with the current account and
 * session, through SavePayAgeApi. A blocking overlay covers the request. Only a result code of 0
 * closes the dialog and hands the flag to the listener given at construction.
 */
package smwl.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import mobi.zendanix.integrate.account.api.SavePayAgeApi;
import mobi.zendanix.integrate.common.ui.BaseDialog;
import mobi.zendanix.integrate.httputil.api.BaseApi;

import app.store.UserInfoManager;
import app.net2.ApiCallback;
import app.googlepay.PayAgeGuard;
import app.session.OverlayManager;
import app.session.ResourceUtil;
import app.session.ToastHelper;

public class PayAgeDialog extends BaseDialog {
    private ImageView closeIcon;
    private CheckBox age1Box;
    private CheckBox age2Box;
    private CheckBox age3Box;
    private Button confirmButton;

    /**
     * -1 means nothing has been chosen yet. The checkbox handlers set 0, 1 or 2, matching
     * positions in AGE_LABELS.
     */
    private int selectedAge = -1;

    private OnPayAgeSelectedListener callback;

    public PayAgeDialog(Context context, OnPayAgeSelectedListener callback) {
        super(context);
        this.callback = callback;
    }

    /**
     * The left and right title actions do nothing because initViews hides the title bar; the
     * iv_close icon is the close control instead.
     */
    @Override
    protected void onLeftClick() {
    }

    @Override
    protected void onRightClick() {
    }

    @Override
    protected void onOtherClick(View v) {
    }

    @Override
    protected String getLayoutName() {
        return "sm_pay_age_layout";
    }

    @Override
    protected void initViews() {
        hideTitleBar();
        setFixedWidth();

        closeIcon = (ImageView) findViewByName("iv_close");
        confirmButton = (Button) findViewByName("btn_confirm");

        age1Box = (CheckBox) findViewByName("cb_age_1");
        age2Box = (CheckBox) findViewByName("cb_age_2");
        age3Box = (CheckBox) findViewByName("cb_age_3");

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedAge == -1) {
                    // With no choice made, confirm shows a toast and sends nothing.
                    ToastHelper.getInstance().showToast(context, "请选择年龄");
                } else {
                    savePayAge(PayAgeGuard.AGE_LABELS[selectedAge]);
                }
            }
        });
        age1Box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A CheckBox toggles itself when clicked, so forcing it back to checked stops a
                // second tap from clearing the choice. For example, tapping cb_age_1 twice still
                // leaves it checked with selectedAge 0.
                selectedAge = 0;
                age1Box.setChecked(true);
                age2Box.setChecked(false);
                age3Box.setChecked(false);
            }
        });
        age2Box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedAge = 1;
                age1Box.setChecked(false);
                age2Box.setChecked(true);
                age3Box.setChecked(false);
            }
        });
        age3Box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedAge = 2;
                age1Box.setChecked(false);
                age2Box.setChecked(false);
                age3Box.setChecked(true);
            }
        });
    }

    private void savePayAge(final String payAgeFlag) {
        SavePayAgeApi.Params params = new SavePayAgeApi.Params();
        // The account and session are read at the moment of the request, not when the dialog was
        // built.
        params.loginAccount = UserInfoManager.getInstance().getLoginAccount(ownerActivity);
        params.sessionId = UserInfoManager.getInstance().getSessionId(ownerActivity);
        params.payAgeFlag = payAgeFlag;

        BaseApi<SavePayAgeApi.Params, SavePayAgeApi.Results> api = new SavePayAgeApi();
        // The overlay is shown before the request and dismissed on both the result path and the
        // error path.
        OverlayManager.getInstance().showOverlay(ownerActivity);
        api.request(ownerActivity.getApplicationContext(), params, new ApiCallback() {
            // Called from onSuccess after a cast. A non-zero code keeps the dialog open and shows
            // the server's message.
            public void handleResult(SavePayAgeApi.Results results) {
                OverlayManager.getInstance().dismissOverlay();
                if (results.code == 0) {
                    // The dialog is dismissed before the callback, so the listener runs with this
                    // dialog already closed.
                    PayAgeDialog.this.dismiss();
                    if (callback != null) {
                        callback.onAgeSelected(payAgeFlag);
                    }
                } else {
                    ToastHelper.getInstance().showToast(ownerActivity, results.message);
                }
            }

            @Override
            public void onError(int code, String message) {
                OverlayManager.getInstance().dismissOverlay();
                // For code -20004 the user sees the localized network_unavailable text. Any other
                // error code shows the message that came with it.
                if (code == -20004) {
                    ToastHelper.getInstance().showToast(ownerActivity, ResourceUtil.getString(ownerActivity, "network_unavailable"));
                } else
                    ToastHelper.getInstance().showToast(ownerActivity, message);
            }

            @Override
            public void onSuccess(Object o) {
                // The callback delivers a plain Object, which must be a SavePayAgeApi.Results or
                // the cast throws ClassCastException.
                handleResult((SavePayAgeApi.Results) o);
            }
        });
    }

    public interface OnPayAgeSelectedListener {
        void onAgeSelected(String payAgeFlag);
    }
}
