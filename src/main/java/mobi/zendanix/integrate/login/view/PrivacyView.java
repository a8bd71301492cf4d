/*
 * Shows a consent sentence joined from three string resources. The user-agreement and
 * privacy-policy parts are colored, tappable spans that open the matching dialogs. Every
 * constructor casts the context to Activity, which the span click handlers use, and then calls
 * setupText. Span offsets are computed from the lengths of the joined strings, so the text and the
 * ranges always come from the same three values.
 */
package mobi.zendanix.integrate.login.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.session.DialogHelper;
import app.session.ResourceUtil;
import smwl.skin.SkinManager;

public class PrivacyView extends FrameLayout {
    protected Context context;
    protected Activity activity;

    public PrivacyView(Context context) {
        super(context);
        this.context = context;
        // A non-Activity context makes construction throw ClassCastException.
        this.activity = (Activity) context;
        setupText();
    }

    public PrivacyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.activity = (Activity) context;
        setupText();
    }

    public PrivacyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.activity = (Activity) context;
        setupText();
    }

    private void setupText() {
        View.inflate(context, ResourceUtil.getLayoutId(context, "sm_privacy_text_layout"), this);

        TextView txtSpanIntroMg = findViewById(getResourceId("tv_privacy"));
        SkinManager.applySkin(context, txtSpanIntroMg, "default_conf.page.normal_text");

        // All three strings are fetched by resource name, and their lengths drive every span
        // offset below.
        String mgRegisterAgree = ResourceUtil.getString(this.context, "mg_register_agree");
        String mgUserAgreement = ResourceUtil.getString(this.context, "user_agreement");
        String mgUserPrivacy = ResourceUtil.getString(this.context, "privacy_policy");

        // Two spaces separate the agreement and privacy parts and are counted in the privacy
        // span's start offset.
        String mgPrivacyText = mgRegisterAgree + mgUserAgreement + "  " + mgUserPrivacy;
        SpannableString spannableStr = new SpannableString(mgPrivacyText);
        // Example: an agreement prefix of length 10 and an agreement text of length 5 give the
        // range [10, 15). With the two spaces, the privacy span then starts at 17. Only the
        // agreement part gets an UnderlineSpan.
        spannableStr.setSpan(new UnderlineSpan(), mgRegisterAgree.length(), mgRegisterAgree.length() + mgUserAgreement.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStr.setSpan(new UserAgreementSpan(), mgRegisterAgree.length(), mgRegisterAgree.length() + mgUserAgreement.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStr.setSpan(new PrivacyPolicySpan(), (mgRegisterAgree + mgUserAgreement + "  ").length(), (mgRegisterAgree + mgUserAgreement + "  " + mgUserPrivacy).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // Falls back to a fixed blue when the skin has no clickable text color. Color.parseColor
        // throws IllegalArgumentException on a malformed color string.
        String textColor = SkinManager.getSkinValue("default_conf.page.clickable_text","text_color");
        if(textColor == null){
            textColor = "#0084FF";
        }

        spannableStr.setSpan(new ForegroundColorSpan(Color.parseColor(textColor)), mgRegisterAgree.length(), mgRegisterAgree.length() + mgUserAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStr.setSpan(new ForegroundColorSpan(Color.parseColor(textColor)), (mgRegisterAgree + mgUserAgreement + "  ").length(), (mgRegisterAgree + mgUserAgreement + "  " + mgUserPrivacy).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps never reach the ClickableSpan onClick handlers.
        txtSpanIntroMg.setMovementMethod(LinkMovementMethod.getInstance());
        txtSpanIntroMg.setText(spannableStr);

    }

    protected int getResourceId(String key) {
        return ResourceUtil.getId(context, key);
    }

    private class UserAgreementSpan extends ClickableSpan {
        private UserAgreementSpan() {
        }

        public void onClick(View view) {
            DialogHelper.showUserAgreementDialog(activity);
        }

        /**
         * Turns off the underline that ClickableSpan draws by default.
         */
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    private class PrivacyPolicySpan extends ClickableSpan {
        private PrivacyPolicySpan() {
        }

        public void onClick(View view) {
            DialogHelper.showPrivacyPolicyDialog(activity);
        }

        /**
         * Turns off the default ClickableSpan underline for the privacy link.
         */
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }
}
