/*
 * Dialog that shows one of two message lists in a RecyclerView backed by a single shared items
 * list. A tab tap calls selectTab, which moves the underline, switches the adapter's mode (2 for
 * push, 1 for notices), sets the matching empty text and clears the rows, and then that tab's
 * request starts. A reply refills the list only while its own tab is still selected. initViews
 * opens on the push tab, and a failed request shows the server's message as a toast and leaves the
 * list empty.
 */
package smwl.pushui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.integrate.common.ui.BaseDialog;
import mobi.zendanix.integrate.push.adapter.MessageItemAdapter;
import mobi.zendanix.integrate.push.api.MessageNoticeApi;
import mobi.zendanix.integrate.push.api.PushMsgListApi;

import app.net2.ApiCallback;
import app.store.UserInfoManager;
import smwl.skin.SkinManager;

/**
 * Message list with two tabs: push messages (full text) and system notices (titles with an unread
 * dot). Rows open, mark read and delete through MessageItemAdapter.
 */
public class PushDialog extends BaseDialog {

    private TextView pushTab, sysTab, emptyView;
    private View pushLine, sysLine;
    private RecyclerView listView;
    private MessageItemAdapter adapter;
    /**
     * Raw list passed to the adapter by reference; showItems changes it in place and then
     * notifies, so the field must keep pointing at the same object.
     */
    private final List items = new ArrayList();
    /**
     * The tab whose data the list should show; each reply checks it to drop data meant for the
     * other tab.
     */
    private boolean pushSelected;

    public PushDialog(Context context) {
        super(context);
    }

    /**
     * Called by MessageItemAdapter after a message is deleted.
     */
    public void close() {
        dismiss();
    }

    @Override
    protected void onLeftClick() {
        // Both title buttons close the dialog the same way.
        dismiss();
    }

    @Override
    protected void onRightClick() {
        dismiss();
    }

    @Override
    protected void onOtherClick(View v) {
        // Ids are looked up by resource name at click time; clicks on any view other than the two
        // tabs do nothing.
        if (v.getId() == getIdByName("tv_push_msg_notice")) {
            showPushMessages();
        } else if (v.getId() == getIdByName("tv_sys_msg_notice")) {
            showNotices();
        }
    }

    @Override
    protected String getLayoutName() {
        return "sm_notice_message_layout";
    }

    @Override
    protected void initViews() {
        setTitleText(getStringByName("flow_notice_title"));
        hideLeftIcon();
        pushTab = findViewByName("tv_push_msg_notice");
        sysTab = findViewByName("tv_sys_msg_notice");
        pushLine = findViewByName("line_push_msg_notice");
        sysLine = findViewByName("line_sys_msg_notice");
        emptyView = findViewByName("tv_no_message_notice");
        listView = findViewByName("lv_message_notice");
        pushTab.setOnClickListener(this);
        sysTab.setOnClickListener(this);
        listView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter shares the items list; setDialog gives it this dialog so it can call close
        // after a delete.
        adapter = new MessageItemAdapter(ownerActivity, items);
        adapter.setDialog(this);
        listView.setAdapter(adapter);
        SkinManager.applySkin(context, pushTab, "default_conf.page.normal_text");
        SkinManager.applySkin(context, sysTab, "default_conf.page.normal_text");
        SkinManager.applySkin(context, emptyView, "default_conf.page.normal_text");
        // Selects the push tab and starts its first request, so every view and the adapter must
        // already be set up above.
        showPushMessages();
    }

    private void selectTab(boolean push) {
        pushSelected = push;
        pushLine.setVisibility(push ? View.VISIBLE : View.INVISIBLE);
        sysLine.setVisibility(push ? View.INVISIBLE : View.VISIBLE);
        // Mode 2 makes the adapter draw push rows, mode 1 notice rows.
        adapter.setMode(push ? 2 : 1);
        emptyView.setText(getStringByName(push ? "no_push_msg" : "no_notice"));
        // Clears the old rows at once, so the other tab's items never show while this tab loads;
        // the empty text stays up until the reply comes.
        showItems(null);
    }

    private void showItems(List list) {
        // Clear then addAll keeps the adapter's reference valid; a null list leaves the rows empty
        // and brings up the empty text.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showPushMessages() {
        selectTab(true);
        PushMsgListApi.Params params = new PushMsgListApi.Params();
        params.eventType = "";
        params.loginAccount = UserInfoManager.getInstance().getLoginAccount(ownerActivity);
        // Only the first page, at 20 per page, is requested, so messages beyond the twentieth are
        // not listed.
        params.page = "1";
        params.pageSize = "20";
        // The request is sent with the application context rather than the activity.
        new PushMsgListApi().request(ownerActivity.getApplicationContext(), params, new ApiCallback<PushMsgListApi.Results>() {
            @Override
            public void onSuccess(PushMsgListApi.Results results) {
                // A reply that arrives after the user switched tabs is dropped.
                if (pushSelected) {
                    showItems(results.data != null ? results.data.items : null);
                }
            }

            @Override
            public void onError(int code, String message) {
                showToast(message);
            }
        });
    }

    private void showNotices() {
        selectTab(false);
        MessageNoticeApi.Params params = new MessageNoticeApi.Params();
        params.loginAccount = UserInfoManager.getInstance().getLoginAccount(ownerActivity);
        new MessageNoticeApi().request(ownerActivity.getApplicationContext(), params, new ApiCallback<MessageNoticeApi.Results>() {
            @Override
            public void onSuccess(MessageNoticeApi.Results results) {
                // Mirror of the push-tab check: dropped if the user has moved to the push tab.
                if (!pushSelected) {
                    showItems(results.data != null ? results.data.items : null);
                }
            }

            @Override
            public void onError(int code, String message) {
                showToast(message);
            }
        });
    }
}
