/*
 * Verification step for a third-party login. The user logs in again with the provider given by
 * verifyType, and may move on only after that succeeds. The verify button starts the login through
 * LoginManager2. Success arrives as a LoginEvent of type verify_other_success, which sets state to
 * verified and turns the button into a disabled success label. The next button then opens
 * GameInfoDeleteDialog when VerifyManager reports step 2, and otherwise asks VerifyManager for the
 * next pending verification. Shortly after the views are built, the bound account name for the
 * provider is loaded and shown.
 */
package app.account.verify;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import mobi.zendanix.integrate.account.api.BindInfoApi;
import mobi.zendanix.integrate.common.ui.BaseDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.session.ResourceUtil;
import app.session.TaskExecutor2;
import app.session.ToastHelper;
import app.session.DialogHelper;
import app.store.LoginManager2;
import app.store.UserInfoManager;
import app.model.LoginRequest;
import app.listener.LoginListener2;
import smwl.account.AccountBinder;
import smwl.account.VerifyManager;
import smwl.callback.BindInfoCallback;
import smwl.event.LoginEvent;
import smwl.skin.SkinManager;

public class VerifyOtherDialog extends BaseDialog {


    private TextView accountNameView;
    private TextView verifyButton;
    /**
     * Provider code from the caller. It chooses the login in onOtherClick and the name fields in
     * loadBindInfo.
     */
    private int verifyType;

    private final int verifiedState = 1;
    private final int unverifiedState = 2;
    /**
     * Starts unverified. Only the verify_other_success event changes it, and nothing sets it back.
     */
    private int state = unverifiedState;



    private String title;

    @Override
    protected void onLeftClick() {
        dismiss();
    }


    @Override
    protected void onOtherClick(View v) {
        if (v.getId() == getIdByName("btn_next")) {
            if(state ==unverifiedState){
                ToastHelper.getInstance().showToast(ownerActivity, ResourceUtil.getString(ownerActivity,"tap_to_verify"));
            }else{
                dismiss();
                // Step 2 leads to the game data list; any other step continues with the pending
                // verifications.
                if(VerifyManager.getInstance().getVerifyStep()==2){
                    DialogHelper.showGameInfoDeleteDialog(ownerActivity);
                }else{
                    VerifyManager.getInstance().verifyNext(ownerActivity);
                }


            }
        }else if(v.getId() == getIdByName("btn_verify")){
            // Casting null to LoginListener2 selects that overload of login. No result is handled
            // here; the success path in this class is the EventBus event.
            LoginManager2.getInstance().login(ownerActivity,new LoginRequest(verifyType, 4),(LoginListener2) null);

        }


    }


    @Override
    protected void onRightClick() {
        dismiss();
        DialogHelper.closeAccountDialog(ownerActivity);
    }


    public VerifyOtherDialog(Context context,int verifyType,String title) {
        super(context);
        this.verifyType = verifyType;
        this.title = title;
    }


    @Override
    protected String getLayoutName() {
        return "sm_verify_other_layout";
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Pairs with the register call in onCreate, so a closed dialog no longer receives the
        // success event.
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void initViews() {

        setTitleText(title);
        Button btnNext = findViewByName("btn_next");
        accountNameView = findViewByName("tv_name_verify_other");
        verifyButton = findViewByName("btn_verify");
        btnNext.setOnClickListener(this);
        verifyButton.setOnClickListener(this);

        SkinManager.applySkin(context, verifyButton, "default_conf.page.clickable_text");
        SkinManager.applySkin(context, btnNext, "page_manual_check.confirm_button");
        SkinManager.applySkin(context, rootView, "page_check_account");

        // loadBindInfo runs 200 ms later on the main thread and writes into accountNameView, which
        // is looked up above.
        TaskExecutor2.getInstance().postToMainDelayed(new Runnable() {
            @Override
            public void run() {
                loadBindInfo();
            }
        },200);
    }


    public void loadBindInfo(){
        // Bind info is fetched only when hasMultipleLoginTypes is true. Otherwise the name line
        // keeps the text from the layout.
        if(UserInfoManager.getInstance().hasMultipleLoginTypes(context)){
            AccountBinder.getInstance().fetchBindInfo((Activity) context, new BindInfoCallback() {
                @Override
                public void onBindInfo(BindInfoApi.Data data) {
                    // The text is account_info, a full-width colon, then the name and the account
                    // in parentheses. For example, type 2 gives label：fbName(fbAccount). A type
                    // outside the seven handled leaves only the label and the colon.
                    String value = getStringByName("account_info");
                    value = value+"：";

                    if(verifyType==3){
                        value = value+data.googleName+"("+data.googleAccount+")";
                    }else if(verifyType==2){
                        value = value+data.fbName+"("+data.fbAccount+")";
                    }else if(verifyType==12){
                        value = value+data.naverName+"("+data.naverAccount+")";
                    }else if(verifyType==5){
                        value = value+data.lineName+"("+data.lineAccount+")";
                    }else if(verifyType==9){
                        value = value+data.twitterName+"("+data.twitterAccount+")";
                    }else if(verifyType==10){
                        value = value+data.yahooName+"("+data.yahooAccount+")";
                    }else if(verifyType==13){
                        value = value+data.huaweiName+"("+data.huaweiAccount+")";
                    }
                    accountNameView.setText(value);
                }
            });
        }
    }

    @Override public void onBackPressed() {
        dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Delivered on the main thread because the handler changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        if (event != null) {
            if ("verify_other_success".equals(event.type)) {
                   state = verifiedState;
                    // The button becomes a white label with orange text and stops taking taps, so
                    // the login cannot be started again.
                    verifyButton.setBackgroundColor(Color.parseColor("#ffffff"));
                    verifyButton.setText(getStringByName("verification_succeed"));
                    verifyButton.setTextColor(Color.parseColor("#FFA424"));
                    verifyButton.setClickable(false);
            }
        }
    }
}
