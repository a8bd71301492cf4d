/*
 * Shows three login entries (Google, email and MG) from a layout looked up by name, and sends each
 * tap to the matching login flow. Every constructor stores the context, casts it to Activity and
 * then calls initViews, which finds the views, attaches this object as their click listener, and
 * applies the font, press alpha and skin keys. onClick compares the clicked view's id against the
 * same ids resolved by name. On an emulator, stored preferences can hide the MG entry.
 */
package mobi.zendanix.integrate.login.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.game.Constants;

import app.session.AdjustTracker;
import app.session.DialogHelper;
import app.session.PrefsStore;
import app.session.ResourceUtil;
import app.session.ViewUtil;
import app.store.LoginManager2;
import smwl.skin.SkinManager;
import smwl.stats.TjStat;

public class LoginChannelButton extends LinearLayout implements View.OnClickListener{
    protected Context context;
    protected Activity activity;
    protected TextView googleButton,emailButton,mgButton;

    public LoginChannelButton(Context context) {
        super(context);
        this.context = context;
        // The cast requires an Activity context; passing any other Context makes construction
        // throw ClassCastException before initViews runs.
        this.activity = (Activity) context;

        initViews();
    }

    public LoginChannelButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.activity = (Activity) context;

        initViews();
    }

    public LoginChannelButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.activity = (Activity) context;

        initViews();
    }

    /**
     * View ids are resolved from their string names at run time. onClick uses the same lookup, so
     * the ids it compares are the ones initViews wired.
     */
    private int getResourceId(String key){
        return ResourceUtil.getId(context,key);
    }

    private void openMgLogin(){
        // The click stat uses the default page constant with an empty name and tag, and it is sent
        // before the account dialog opens.
        TjStat.uploadUserClickEvent(context, Constants.TjType.PAGE_DEFAULT, Constants.TjType.NEW_CLICK_MG_LOGIN, "", "");
        DialogHelper.showAccountLoginDialog(activity);
    }

    private void reportLogin(int loginType, String loginName, String tag) {
        // The page argument is fixed to "1" here, unlike in OtherLoginTypeLayout, where it depends
        // on the current page.
        TjStat.uploadUserClickEvent(context, "1", loginType, loginName, tag);
    }

    private void loginWithGoogle() {
        AdjustTracker.trackLoginOnclick();
        reportLogin(Constants.TjType.NEW_CLICK_GOOGLE_LOGIN,"","");
        // Google is tracked through Adjust first, then reported as a click stat, and only then is
        // login type 3 triggered on the LoginManager2 singleton.
        LoginManager2.getInstance().triggerLoginType3();
    }

    private void initViews(){
        View.inflate(context,ResourceUtil.getLayoutId(context,"sm_login_channel_layout"),this);

        ImageView googleIcon = findViewById(getResourceId("iv_google"));
        ImageView emailIcon = findViewById(getResourceId("iv_email"));
        ImageView mgIcon = findViewById(getResourceId("iv_mg"));

        googleButton = findViewById(getResourceId("tv_google_bar"));
        googleButton.setOnClickListener(this);
        emailButton = findViewById(getResourceId("tv_email_bar"));
        emailButton.setOnClickListener(this);
        mgButton = findViewById(getResourceId("tv_mg_bar"));
        mgButton.setOnClickListener(this);
        if(googleButton != null){
            // The Roboto font is loaded from assets each time this view is built, and only the
            // Google label gets it.
            googleButton.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/Roboto-Medium.ttf"));
        }

        // On an emulator the MG login entry is hidden unless it is enabled
        if(PrefsStore.getInstance().getInt(context, "sim", "emulator_result", 0) == 1){

            // Both preferences default to 0 when absent. The MG container is therefore hidden only
            // when emulator_result is stored as 1 and mg_status is 0 or missing.
            if(PrefsStore.getInstance().getInt(context,"sim","mg_status", 0) == 0){
                FrameLayout mgLay = findViewById(getResourceId("lay_mg_max_login_mode"));
                mgLay.setVisibility(View.GONE);
            }

        }

        // Each entry drops to 0.95 alpha while pressed.
        ViewUtil.setPressAlpha(googleButton, 0.95f);
        ViewUtil.setPressAlpha(emailButton, 0.95f);
        ViewUtil.setPressAlpha(mgButton, 0.95f);

        SkinManager.applySkin(context,googleButton,"page_main_login.google_login_item");
        SkinManager.applySkin(context,emailButton,"page_main_login.email_login_item");
        SkinManager.applySkin(context,mgButton,"page_main_login.mg_login_item");

        SkinManager.applySkin(context,googleIcon,"default_conf.login_type.icon_google");
        SkinManager.applySkin(context,emailIcon,"default_conf.login_type.icon_email");
        SkinManager.applySkin(context,mgIcon,"default_conf.login_type.icon_mg");
    }

    @Override
    public void onClick(View v) {
        // An id that matches none of the three names falls through and does nothing.
        final int id = v.getId();

        if (id == getResourceId("tv_google_bar")) {
            loginWithGoogle();
        } else if (id == getResourceId("tv_email_bar")) {
            // The email dialog is opened with type 2, the value that OtherLoginTypeLayout reports
            // as its email-login page.
            DialogHelper.showEmailLoginDialog(activity, 2, "");
        } else if (id == getResourceId("tv_mg_bar")) {
            openMgLogin();
        }
    }
}
