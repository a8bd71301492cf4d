/*
 * Shows the description tied to the logged-in user's stored pay-age flag. initViews reads
 * payAgeFlag from UserInfoManager's login data and looks up its text in
 * PayAgeGuard.AGE_DESCRIPTIONS. The confirm button only dismisses, and the title actions are empty
 * because the title bar is hidden.
 */
package smwl.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import mobi.zendanix.integrate.common.ui.BaseDialog;
import mobi.zendanix.integrate.login.bean.LoginData;

import app.store.UserInfoManager;
import app.googlepay.PayAgeGuard;

public class PayAgeLimitedDialog extends BaseDialog {
    private Button confirmButton;
    private TextView ageDescView;

    public PayAgeLimitedDialog(Context context) {
        super(context);
    }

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
        return "sm_pay_age_limited_layout";
    }

    @Override
    protected void initViews() {
        hideTitleBar();
        setFixedWidth();

        ageDescView = (TextView) findViewByName("tv_age_desc");
        confirmButton = (Button) findViewByName("btn_confirm");
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        LoginData loginData = UserInfoManager.getInstance().getLoginData(context);
        // With no login data or no flag, tv_age_desc keeps its layout text. A flag missing from
        // the map gives null, which the TextView shows as empty text.
        if (loginData != null) {
            String payAgeFlag = loginData.payAgeFlag;
            if (payAgeFlag != null) {
                String payAgeDesc = (String) PayAgeGuard.AGE_DESCRIPTIONS.get(payAgeFlag);
                ageDescView.setText(payAgeDesc);
            }
        }
    }
}
