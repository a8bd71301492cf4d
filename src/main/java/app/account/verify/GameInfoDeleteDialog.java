/*
 * Dialog that lists the user's game data entries and requires every one to be selected before
 * moving on to DeleteModelDialog. The list starts empty and is filled from
 * VerifyManager.fetchGameList 200 ms after the views are built. The gameInfosLoaded flag keeps the
 * confirm button from passing before that answer arrives. When the check passes, this dialog
 * closes first and DialogHelper then opens the category dialog.
 */
package app.account.verify;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mobi.zendanix.integrate.account.adapter.GameInfoItemAdapter;
import mobi.zendanix.integrate.account.api.GameInfoListApi;
import mobi.zendanix.integrate.common.ui.BaseDialog;

import app.session.DialogHelper;
import app.session.TaskExecutor2;
import app.session.ToastHelper;
import smwl.account.VerifyManager;
import smwl.callback.ArrayListCallback;
import smwl.skin.SkinManager;

public class GameInfoDeleteDialog extends BaseDialog {


    /**
     * The list given to the adapter. The fetch callback replaces its contents but keeps the same
     * list object.
     */
    private ArrayList<GameInfoListApi.Data> gameInfos;

    private GameInfoItemAdapter gameInfoAdapter;

    /**
     * False until the first fetch result arrives. Without this flag, the still-empty list would
     * count as fully selected on an early tap.
     */
    private boolean gameInfosLoaded;



    @Override
    protected void onLeftClick() {
        dismiss();
    }


    @Override
    protected void onOtherClick(View v) {
        if (v.getId() == getIdByName("btn_select_verify")) {
            // Confirm passes only when every entry has isSelect set. With 3 of 4 selected it shows
            // select_all_tips instead. An empty list counts as all selected once the fetch answered.
            int count = 0;
            for(GameInfoListApi.Data data : gameInfos){
                if(data.isSelect){
                    count++;
                }
            }

            if(gameInfosLoaded && gameInfos.size()==count){
                // Closing before opening the next dialog leaves only one deletion dialog on
                // screen.
                dismiss();
                DialogHelper.showDeleteModelDialog(ownerActivity);
            }else{
                ToastHelper.getInstance().showToast(ownerActivity,getStringByName("select_all_tips"));
            }
        }


    }


    @Override
    protected void onRightClick() {
        dismiss();
    }


    public GameInfoDeleteDialog(Context context) {
        super(context);
        gameInfos = new ArrayList<>();
    }


    @Override
    protected String getLayoutName() {
        return "sm_delete_game_info_layout";
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    protected void initViews() {

        setTitleText(getStringByName("delete_account"));
        // One column in every orientation, unlike the category and verify-choice grids.
        GridLayoutManager layoutManager = new GridLayoutManager(context,1);
        RecyclerView rvSelectVerify = findViewByName("rv_select_verify");
        rvSelectVerify.setLayoutManager(layoutManager);
        gameInfoAdapter = new GameInfoItemAdapter(ownerActivity,gameInfos);
        rvSelectVerify.setAdapter(gameInfoAdapter);

        Button btnSelectVerify = findViewByName("btn_select_verify");
        btnSelectVerify.setOnClickListener(this);
        SkinManager.applySkin(context, btnSelectVerify, "page_select_del_game_data.confirm_button");
        SkinManager.applySkin(context, rootView, "page_select_del_game_data");

        // The fetch is posted to the main thread 200 ms later instead of running inside initViews.
        // The callback writes the list and notifies the adapter directly.
        TaskExecutor2.getInstance().postToMainDelayed(new Runnable() {
            @Override
            public void run() {
                VerifyManager.getInstance().fetchGameList(ownerActivity, new ArrayListCallback() {
                    @Override
                    public void onResult(ArrayList data) {
                        // Clearing first makes a repeated callback replace the entries instead of
                        // appending to them. The raw ArrayList is added without a type check, as
                        // Data entries.
                        gameInfos.clear();
                        gameInfos.addAll(data);
                        gameInfosLoaded = true;
                        gameInfoAdapter.notifyDataSetChanged();
                    }
                });
            }
        },200);
    }
    @Override public void onBackPressed() {
        dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
