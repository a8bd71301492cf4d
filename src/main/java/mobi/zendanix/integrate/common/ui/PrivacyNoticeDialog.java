/*
 * Shows a notice sentence with links to the user agreement and the terms, plus agree and refuse
 * buttons. One shared instance is kept for the last-used Activity and configured through chained
 * setters before show. With otherLogin true, the default, both buttons lead to the login chooser,
 * and agree also stores the consent flag. With otherLogin false, agree only calls the agree
 * listener and refuse only dismisses.
 */
package mobi.zendanix.integrate.common.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fynn.fluidlayout.FluidLayout;

import mobi.zendanix.integrate.view.SmButton;

import app.session.AccountStore;
import app.session.DialogHelper;
import app.session.ResourceUtil;
import app.session.ViewUtil;
import smwl.callback.ActionCallback;

public class PrivacyNoticeDialog extends BaseDialog {
    /**
     * One shared dialog, bound to the Activity of the last call. A call with another Activity
     * replaces it with a dialog bound to that Activity.
     */
    private static PrivacyNoticeDialog instance;
    private ActionCallback agreeListener;
    /**
     * Read at click time, so a change made after the dialog's views were built still applies.
     */
    private boolean otherLogin = true;

    private PrivacyNoticeDialog(Activity context) {
        super(context);
    }

    public static PrivacyNoticeDialog getInstance(Activity context) {
        // Compared by reference. The same Activity gets the same dialog, so its views are built
        // only once, on its first show.
        if (instance == null || instance.ownerActivity != context) {
            instance = new PrivacyNoticeDialog(context);
        }
        return instance;
    }

    /**
     * Returns the shared instance so calls can be chained.
     */
    public PrivacyNoticeDialog setAgreeListener(ActionCallback listener) {
        this.agreeListener = listener;
        return instance;
    }

    public PrivacyNoticeDialog setOtherLogin(boolean otherLogin) {
        this.otherLogin = otherLogin;
        return instance;
    }


    /**
     * Both title icons only dismiss.
     */
    @Override
    protected void onLeftClick() {
        this.dismiss();
    }

    @Override
    protected void onOtherClick(View view) {

    }

    @Override
    protected void onRightClick() {
        this.dismiss();
    }

    @Override
    protected String getLayoutName() {
        return "sm_privacy_notice_layout";
    }

    @Override
    protected void initViews() {
        setTitleText(getStringByName("declaration"));
        setFixedWidth();
        SmButton agreeBtn = findViewByName("agree_btn");
        FluidLayout flowLayout = findViewByName("flow_layout");
        // Removes any children that come with the layout, so only the five text pieces added below
        // are shown.
        flowLayout.removeAllViews();
        flowLayout.setGravity(Gravity.TOP);

        TextView pleaseAgreeText = new TextView(ownerActivity);
        TextView termsText = new TextView(ownerActivity);
        TextView andText = new TextView(ownerActivity);
        TextView privacyText = new TextView(ownerActivity);
        TextView beforeUsingText = new TextView(ownerActivity);
        pleaseAgreeText.setTextColor(Color.BLACK);
        termsText.setTextColor(Color.BLUE);
        andText.setTextColor(Color.BLACK);
        privacyText.setTextColor(Color.BLUE);
        beforeUsingText.setTextColor(Color.BLACK);
        // The terms-of-use piece opens the user agreement dialog, while the privacy piece opens
        // the terms dialog.
        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showUserAgreementDialog(ownerActivity);
            }
        });
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showTermsDialog(ownerActivity);
            }
        });

        pleaseAgreeText.setText(ResourceUtil.getString(ownerActivity, "please_agree"));
        termsText.setText(ResourceUtil.getString(ownerActivity, "team_of_use"));
        andText.setText(ResourceUtil.getString(ownerActivity, "and"));
        privacyText.setText(ResourceUtil.getString(ownerActivity, "privacy_policy"));
        beforeUsingText.setText(ResourceUtil.getString(ownerActivity, "before_using_the_service"));

        // One params object with 12-pixel margins (raw pixels, not dp) is shared by all five
        // pieces, which the flow layout wraps in reading order.
        FluidLayout.MarginLayoutParams params = new FluidLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(12, 12, 12, 12);
        flowLayout.addView(pleaseAgreeText, params);
        flowLayout.addView(termsText, params);
        flowLayout.addView(andText, params);
        flowLayout.addView(privacyText, params);
        flowLayout.addView(beforeUsingText, params);
        Button cancelBtn = findViewByName("refuse_btn");
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With otherLogin false, the dialog is not dismissed here. agreeListener must have
                // been set, because it is called without a null check.
                if (otherLogin) {
                    // Consent is stored under privacy/other_login before the login chooser opens.
                    AccountStore.saveBooleanValue(ownerActivity, "privacy", "other_login", true);
                    DialogHelper.openLoginChooseDialog(ownerActivity);
                    PrivacyNoticeDialog.this.dismiss();
                } else {
                    agreeListener.onAction();
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refusing never stores consent. It opens the login chooser only when otherLogin
                // is true, and it always dismisses.
                if (otherLogin) {
                    DialogHelper.openLoginChooseDialog(ownerActivity);
                }
                PrivacyNoticeDialog.this.dismiss();
            }
        });
        ViewUtil.setPressAlpha(cancelBtn);
    }

    /**
     * Only delegates, so sizing still happens in the base show.
     */
    @Override
    public void show() {
        super.show();
    }
}
