/*
 * Shows the terms notice with tappable links to the user agreement and the privacy policy, and
 * records acceptance. Accepting, by the confirm button or the right title icon, stores the
 * new_privacy flag through AccountStore, posts a "close_privacy_dialog" LoginEvent on the default
 * EventBus and dismisses the dialog. The skippable flag passed to the constructor decides in
 * initViews whether the dialog can be left any other way. The link sentence is built from four
 * localized strings, so the span offsets depend on the order they are joined in.
 */
package smwl.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import smwl.event.LoginEvent;
import app.session.AccountStore;
import app.session.DialogHelper;
import app.session.ResourceUtil;
import app.session.ViewUtil;
import smwl.skin.SkinManager;
import mobi.zendanix.integrate.common.ui.BaseDialog;

public class PrivacyDialog extends BaseDialog {

    private boolean skippable;

    public PrivacyDialog(Context context, boolean skippable) {
        super(context);
        this.skippable = skippable;
    }

    /**
     * This is empty because onCreate hides the left icon.
     */
    @Override
    protected void onLeftClick() {

    }

    @Override
    protected void onRightClick() {
        // The right icon counts as acceptance, not as closing without agreeing. When skippable is
        // false it is hidden.
        agreeAndClose();
    }

    @Override
    protected void onOtherClick(View v) {
        if (v.getId() == getIdByName("btn_confirm")) {
            agreeAndClose();
        }
    }

    private void agreeAndClose() {
        // The flag is written before the event is posted and before the dialog closes.
        AccountStore.saveBooleanValue(ownerActivity, "privacy", "new_privacy", true);
        EventBus.getDefault().post(new LoginEvent("close_privacy_dialog"));
        dismiss();
    }

    @Override
    protected String getLayoutName() {
        return "sm_new_privacy_layout";
    }

    @Override
    protected void initViews() {
        setTitleText(ResourceUtil.getString(this.context, "terms"));

        // When skippable is false, the right icon is hidden and the back key and outside taps do
        // not close the dialog. Only the confirm button closes it.
        if (!skippable) {
            hideRightIcon();
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }

        Button confirmButton = findViewByName("btn_confirm");
        confirmButton.setOnClickListener(this);

        TextView tv_privacy_tips = findViewByName("tv_privacy_tips");
        SkinManager.applySkin(context, tv_privacy_tips, "default_conf.page.normal_text");

        // Every piece except the last gets a trailing space, so the joined sentence has gaps
        // between words.
        String tips = ResourceUtil.getString(context, "privacy_click_tips")+" ";
        String prefix = ResourceUtil.getString(context, "user_agreement")+" ";
        String and = ResourceUtil.getString(context, "and")+" ";
        String postfix = ResourceUtil.getString(context, "privacy_policy");
        // The link color comes from the skin, with #0084FF when the skin gives none. A value that
        // Color.parseColor cannot read throws IllegalArgumentException.
        String color = SkinManager.getSkinValue("default_conf.page.clickable_text", "text_color");
        if (color == null)
            color = "#0084FF";
        SpannableString ss = new SpannableString(tips+prefix+and+postfix);
        // Offsets follow the concatenation order. For example, with tips, prefix and and each 2
        // characters and postfix 1, the agreement spans 2..4 and the policy 6..7. The agreement
        // range includes its trailing space, and only the agreement gets an UnderlineSpan.
        ss.setSpan(new UnderlineSpan(), tips.length(), tips.length()+prefix.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new UserAgreementSpan(), tips.length(), tips.length()+prefix.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new PrivacyPolicySpan(), (tips+prefix+and).length(), (tips+prefix+and+postfix).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), tips.length(), tips.length()+prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), (tips+prefix+and).length(), (tips+prefix+and+postfix).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the ClickableSpans would not receive taps.
        tv_privacy_tips.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacy_tips.setText(ss);

        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // Wrap content lets the dialog fit the sentence instead of a fixed height.
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        SkinManager.applySkin(this.context, confirmButton, "default_conf.page.bottom_button");
        SkinManager.applySkin(this.context, rootView, "dialog_info");
        ViewUtil.setPressAlpha(confirmButton);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideLeftIcon();

    }

    private class UserAgreementSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            DialogHelper.showUserAgreementDialog(ownerActivity);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // This turns off ClickableSpan's own underline. The agreement link is underlined only
            // by the separate UnderlineSpan, and the policy link is not underlined.
            ds.setUnderlineText(false);
        }
    }

    private class PrivacyPolicySpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // Tapping either link neither stores the flag nor closes this dialog; only
            // agreeAndClose does that.
            DialogHelper.showPrivacyPolicyDialog(ownerActivity);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

}
