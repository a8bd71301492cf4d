/*
 * Dialog where the user picks which of their login methods to verify with during account deletion.
 * loadItems builds one option for each known login type found in the stored login data. The
 * confirm button needs exactly two ticked options; it hands them to VerifyManager as the pending
 * list and then calls verifyNext. The tip line ends with a tappable customer-service link. That
 * link closes this dialog and either opens email binding for the stored email or shows the
 * bind-email dialog. Grid columns follow orientation, as in DeleteModelDialog.
 */
package app.account.verify;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.integrate.account.adapter.SelectVerifyItemAdapter;
import mobi.zendanix.integrate.common.ui.BaseDialog;

import app.session.DialogHelper;
import app.session.ToastHelper;
import app.store.UserInfoManager;
import smwl.account.VerifyManager;
import smwl.bean.ResponseResult;
import smwl.log.Logger;
import smwl.skin.SkinManager;

public class SelectVerifyDialog extends BaseDialog {


    /**
     * Option rows that loadItems fills and the adapter is given. Only rows whose checked flag is
     * set are passed to VerifyManager.
     */
    private ArrayList<ResponseResult> items = new ArrayList<>();

    private SelectVerifyItemAdapter verifyAdapter;



    @Override
    protected void onLeftClick() {
        dismiss();
    }


    @Override
    protected void onOtherClick(View v) {
        if (v.getId() == getIdByName("btn_select_verify")) {
            ArrayList<ResponseResult> pendingItems = new ArrayList<>();
            for(ResponseResult it : items){
                if(it.checked){
                    pendingItems.add(it);
                }
            }


            // Exactly two, not at least two: with one or three ticked, the select_min2_tips toast
            // appears and nothing is passed on.
            if(pendingItems.size()==2){
                dismiss();
                VerifyManager.getInstance().setPendingList(pendingItems);
                VerifyManager.getInstance().verifyNext(ownerActivity);
            }else{
                ToastHelper.getInstance().showToast(ownerActivity,getStringByName("select_min2_tips"));
            }
        }


    }


    @Override
    protected void onRightClick() {
        dismiss();
    }


    public SelectVerifyDialog(Context context) {
        super(context);
    }


    @Override
    protected String getLayoutName() {
        return "sm_select_verify_channel_layout";
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    protected void initViews() {

        setTitleText(getStringByName("delete_account"));
        TextView tvVerifyTip = findViewByName("tv_auth_tips");
        String  authTips = getStringByName("delete_auth_tips");

        String  customerTips = getStringByName("customer_service_verify");
        // The link color comes from the clickable_text skin entry. A fixed blue is used when the
        // skin gives no value.
        String color = SkinManager.getSkinValue("default_conf.page.clickable_text", "text_color");
        if (color == null){
            color = "#006CFF";
        }


        // The spans cover only the customerTips part. For example, with authTips 10 characters
        // long and customerTips 4, each span runs from index 10 to 14.
        SpannableString spannableString = new SpannableString(authTips+customerTips);
        spannableString.setSpan(new UnderlineSpan(),authTips.length(),authTips.length()+customerTips.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        CustomerServiceSpan clickableSpan = new CustomerServiceSpan();
        spannableString.setSpan(clickableSpan,authTips.length(),authTips.length()+customerTips.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)),authTips.length(),authTips.length()+customerTips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps inside the TextView.
        tvVerifyTip.setMovementMethod(LinkMovementMethod.getInstance());
        tvVerifyTip.setText(spannableString);

        // The column count is read once, when the views are built: 2 in landscape, 1 otherwise.
        int orientation = ownerActivity.getResources().getConfiguration().orientation;
        int spanCount = 1;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
           Logger.log("横屏");
            spanCount = 2;

        } else {
            spanCount = 1;

        }
        GridLayoutManager layoutManager = new GridLayoutManager(context,spanCount);
        RecyclerView rvSelectVerify = findViewByName("rv_select_verify");
        rvSelectVerify.setLayoutManager(layoutManager);
        verifyAdapter = new SelectVerifyItemAdapter(ownerActivity,items);
        rvSelectVerify.setAdapter(verifyAdapter);

        Button btnSelectVerify = findViewByName("btn_select_verify");
        btnSelectVerify.setOnClickListener(this);
        SkinManager.applySkin(context, btnSelectVerify, "page_del_account.confirm_button");
        SkinManager.applySkin(context, rootView, "page_del_account");

        // Must run after verifyAdapter is assigned, because loadItems ends by notifying it.
        loadItems();

    }

    /**
     * The int code is boxed, so contains compares it with the Integer entries of the list.
     * serverType is stored in verifyType and code in code, and checked starts false as the unticked
     * state.
     */
    private void addVerifyOption(List loginTypeList, int serverType,int code, String value){
        if(loginTypeList.contains(code)){
            ResponseResult result = new ResponseResult();
            result.verifyType = serverType;
            result.code = code;
            result.label = value + getStringByName("verify");
            result.checked = false;
            items.add(result);
        }
    }


    private void loadItems(){
        items.clear();
        if(UserInfoManager.getInstance().getLoginData(ownerActivity)!=null){
            List<Integer> loginTypeList = UserInfoManager.getInstance().getLoginData(ownerActivity).loginTypeList;
            if(loginTypeList!=null){
                // Each call's first number becomes verifyType and its second is matched against
                // loginTypeList. The third-party types 3, 2, 12, 9, 5, 10 and 13 are the values
                // VerifyOtherDialog switches on. Without login data or a list, the grid stays
                // empty.
                addVerifyOption(loginTypeList,1,1,getStringByName("mg_bundle_username"));
                addVerifyOption(loginTypeList,7,9,getStringByName("email"));
                addVerifyOption(loginTypeList,3,4, "Google Play");
                addVerifyOption(loginTypeList,2,3,"Facebook");
                addVerifyOption(loginTypeList,12,13,"Naver");
                addVerifyOption(loginTypeList,9,8,"Twitter");
                addVerifyOption(loginTypeList,5,7,"Line");
                addVerifyOption(loginTypeList,10,10,"Yahoo");
                addVerifyOption(loginTypeList,13,14,"Huawei");
            }
        }
        // The notify call runs on every path, including when the list was cleared and nothing was
        // added.
        verifyAdapter.notifyDataSetChanged();
    }

    @Override public void onBackPressed() {
        dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Click handler for the customer-service text, which moves the user from this dialog to an
     * email route.
     */
    private class CustomerServiceSpan extends ClickableSpan{

        @Override
        public void onClick(View widget) {
            // This dialog is closed before either email dialog is opened.
            dismiss();

            String email = UserInfoManager.getInstance().getEmail(ownerActivity);
            // TextUtils.isEmpty treats null and "" alike, so only a stored non-empty email goes to
            // openEmailBinding. Every other case shows the bind-email dialog.
            if(!TextUtils.isEmpty(email)){
                VerifyManager.getInstance().openEmailBinding(ownerActivity,email);
            }else{
                DialogHelper.showVerifyBindEmailDialog(ownerActivity);
            }

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Turns off the underline that ClickableSpan's default drawing sets.
            ds.setUnderlineText(false);
        }
    }
}
