/*
 * Dialog listing six fixed data categories that deletion removes. Every row must be ticked before
 * the confirm button calls VerifyManager.deleteAccount with this dialog. loadItems builds the rows
 * as ResponseResult objects, and they are shown through a DeleteModelItemAdapter built on the same
 * list. The grid has two columns in landscape and one otherwise. onOtherClick only reads the
 * checked flags; the dismiss and onCreate overrides add nothing to the base class.
 */
package app.account.verify;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mobi.zendanix.integrate.account.adapter.DeleteModelItemAdapter;
import mobi.zendanix.integrate.common.ui.BaseDialog;

import app.session.ToastHelper;
import smwl.bean.ResponseResult;
import smwl.account.VerifyManager;
import smwl.log.Logger;
import smwl.skin.SkinManager;

public class DeleteModelDialog extends BaseDialog {


    /**
     * Row models for the grid. Only loadItems fills this list, and it clears it first, so
     * rebuilding the views does not duplicate rows.
     */
    private ArrayList<ResponseResult> items;

    private DeleteModelItemAdapter deleteAdapter;



    @Override
    protected void onLeftClick() {
        dismiss();
    }


    @Override
    protected void onOtherClick(View v) {
        if (v.getId() == getIdByName("btn_select_verify")) {
            // checked serves as the ticked flag. All six rows start false, so five ticked gives 5
            // != 6 and shows select_all_tips instead of deleting.
            int count = 0;
            for(ResponseResult result : items){
                if(result.checked){
                    count++;
                }
            }

            // Deletion is requested only when the ticked count equals the row count. Otherwise the
            // toast appears and the dialog stays open.
            if(items.size()==count){
                VerifyManager.getInstance().deleteAccount(ownerActivity,this);
            }else{
                ToastHelper.getInstance().showToast(ownerActivity,getStringByName("select_all_tips"));
            }
        }


    }


    @Override
    protected void onRightClick() {
        dismiss();
    }


    public DeleteModelDialog(Context context) {
        super(context);
        items = new ArrayList<>();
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
        // The column count is read once, when the views are built: 2 in landscape, 1 in portrait
        // or when the orientation is undefined.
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
        deleteAdapter = new DeleteModelItemAdapter(ownerActivity,items);
        rvSelectVerify.setAdapter(deleteAdapter);

        Button btnSelectVerify = findViewByName("btn_select_verify");
        btnSelectVerify.setOnClickListener(this);
        SkinManager.applySkin(context, btnSelectVerify, "page_select_del_data.confirm_button");
        SkinManager.applySkin(context, rootView, "page_select_del_data");

        // Must run after deleteAdapter is assigned, because loadItems ends with
        // notifyDataSetChanged on it and would otherwise hit a null adapter.
        loadItems();

    }


    private void loadItems(){
        items.clear();
        addItem(getStringByName("erase_account"));
        addItem(getStringByName("erase_purchase"));
        addItem(getStringByName("erase_vip"));
        addItem(getStringByName("erase_customer_service"));
        addItem(getStringByName("erase_community"));
        addItem(getStringByName("erase_platform"));
        deleteAdapter.notifyDataSetChanged();
    }


    /**
     * Each label is the category text followed by the verify text.
     */
    private void addItem(String value){
        ResponseResult item = new ResponseResult();
        item.label = value + getStringByName("verify");
        item.checked = false;
        items.add(item);
    }

    @Override public void onBackPressed() {
        dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
