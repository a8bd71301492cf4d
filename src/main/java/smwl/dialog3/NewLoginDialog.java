/*
 * Entry login dialog holding a login-type chooser, an optional customer-service icon and a tip
 * line whose two marked parts open the user agreement and the privacy policy. Leaving it by the
 * left icon or back posts "cancel_login" on EventBus. It is registered with EventBus while started
 * (onCreate and onStart register, onStop unregisters). While registered, it dismisses itself on
 * "close_login_dialog" if it is still showing.
 */
package smwl.dialog3;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.zendanix.integrate.game.Conf;
import mobi.zendanix.integrate.login.view.OtherLoginTypeLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smwl.dialog4.BaseServiceDialog;
import smwl.event.LoginEvent;
import app.session.CrmHelper;
import app.session.DialogHelper;
import smwl.skin.SkinManager;

/**
 * 登录对话框
 */
public class NewLoginDialog extends BaseServiceDialog
{

    /**
     * Kept as fields after initContent; the service icon gets a click listener only when it is
     * visible.
     */
    private OtherLoginTypeLayout loginTypeLayout;
    private ImageView serviceView;

    public NewLoginDialog(Context context)
    {
        super(context);

    }

    @Override
    protected void onLeftClick()
    {
        // Dismiss comes first, then "cancel_login" reports that the user left login; a plain
        // dismiss call posts nothing.
        dismiss();
        EventBus.getDefault().post(new LoginEvent("cancel_login"));
    }

    @Override
    protected void onContentClick(View v)
    {
        int id = v.getId();

        if (id == getIdByName("iv_service"))
        {
            CrmHelper.openCrm(ownerActivity);
        }
    }

    @Override
    protected String getLayoutName()
    {
        return "sm_new_login_layout";
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        setFixedWidth();

    }

    @Override
    protected String getEventKey()
    {
        return "1";
    }

    @Override
    protected void initContent()
    {
        setTitleText(getStringByName("default_login_title"));
        loginTypeLayout = findViewByName("other_login_choose");
        loginTypeLayout.setEmailType(2);
        loginTypeLayout.setPage(100);
        serviceView = findViewByName("iv_service");

        // When Conf.examineFlag is 1 the service icon is hidden and gets no listener, so
        // onContentClick never sees its id.
        if (Conf.examineFlag == 1)
        {
            serviceView.setVisibility(View.GONE);
        }
        else
        {
            serviceView.setVisibility(View.VISIBLE);
            serviceView.setOnClickListener(this);
        }

        TextView tipsView = findViewByName("tv_privacy_tips");

        // 分段
        String tips = getStringByName("login_tips");
        // The "login_tips" string must hold two <span>…</span> pairs. If a tag is missing, indexOf
        // returns -1 and substring throws; the offsets 6 and 7 are the lengths of "<span>" and
        // "</span>".
        int beginIndex = tips.indexOf("<span>");
        int endIndex = tips.indexOf("</span>");

        String firstA = tips.substring(0, beginIndex);
        String firstB = tips.substring(beginIndex + 6, endIndex);
        String firstC = tips.substring(endIndex + 7);

        beginIndex = firstC.indexOf("<span>");
        endIndex = firstC.indexOf("</span>");

        String secondA = firstC.substring(0, beginIndex);
        String secondB = firstC.substring(beginIndex + 6, endIndex);
        String secondC = firstC.substring(endIndex + 7);

        // Falls back to a fixed color when the skin has no clickable-text color; Color.parseColor
        // throws on a malformed value.
        String color = SkinManager.getSkinValue("default_conf.page.clickable_text", "text_color");
        if (color==null){
            color = "#FFB135";
        }

        // Example: "Agree <span>Terms</span> and <span>Privacy</span>." becomes "Agree Terms and
        // Privacy.", with the agreement span at 6 to 11 and the privacy span at 16 to 23.
        SpannableString spannableString = new SpannableString(firstA + firstB + secondA + secondB + secondC);

        // Only the first part gets an UnderlineSpan; both parts get a ClickableSpan and the same
        // foreground color.
        spannableString.setSpan(new UnderlineSpan(), firstA.length(), firstA.length() + firstB.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new UserAgreementSpan(), firstA.length(), firstA.length() + firstB.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new PrivacyPolicySpan(), (firstA + firstB + secondA).length(), (firstA + firstB + secondA + secondB).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), firstA.length(), firstA.length() + firstB.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), (firstA + firstB + secondA).length(), (firstA + firstB + secondA + secondB).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans, so
        // their onClick would not run.
        tipsView.setMovementMethod(LinkMovementMethod.getInstance());
        tipsView.setText(spannableString);

    }

    @Override
    public void onBackPressed()
    {
        dismiss();
        EventBus.getDefault().post(new LoginEvent("cancel_login"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Both are hidden right after the base onCreate, so this dialog shows neither a title bar
        // nor a left icon.
        hideLeftIcon();
        hideTitleBar();

        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // The cached chooser is shown again without a new onCreate, so it joins again here.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop()
    {
        // Pairs with onStart; dismiss itself does not unregister, so a stopped dialog stops
        // receiving close events.
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event)
    {
        if (event != null && "close_login_dialog".equals(event.type))
        {
            // 关闭登录页面
            if (isShowing())
            {
                dismiss();
            }


        }
    }

    /**
     * Opens the user agreement from the first marked part of the tip text.
     */
    private class UserAgreementSpan extends ClickableSpan
    {

        @Override
        public void onClick(View widget)
        {
            DialogHelper.showUserAgreementDialog(ownerActivity);
        }

        @Override
        public void updateDrawState(TextPaint ds)
        {
            super.updateDrawState(ds);
            // Keeps the default link drawing but turns off the underline that ClickableSpan adds
            // by default.
            ds.setUnderlineText(false);
        }
    }

    /**
     * Opens the privacy policy from the second marked part of the tip text.
     */
    private class PrivacyPolicySpan extends ClickableSpan
    {

        @Override
        public void onClick(View widget)
        {
            DialogHelper.showPrivacyPolicyDialog(ownerActivity);
        }

        @Override
        public void updateDrawState(TextPaint ds)
        {
            super.updateDrawState(ds);
            // Same underline removal as in the agreement span.
            ds.setUnderlineText(false);
        }
    }
}
