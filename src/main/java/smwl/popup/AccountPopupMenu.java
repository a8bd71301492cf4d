/*
 * Shows a dropdown of stored accounts under an anchor view, which the user opens and closes by
 * tapping an indicator view. Mode 1 lists AccountStore.getMembers, mode 2 lists getEmailList, and
 * any other mode lists nothing. Each showAt call builds a new ListPopupWindow and refills the
 * list, so the indicator controls the newest window. Tapping a row closes the popup and hands that
 * AccountInfo to the listener.
 */
package smwl.popup;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

import smwl.model.AccountInfo;
import app.session.AccountStore;
import app.session.ResourceUtil;
import smwl.ui.AccountAdapter;

/**
 * 账号历史记录的下拉列表
 */
public class AccountPopupMenu {
    private Activity activity;
    private List<AccountInfo> items = new ArrayList<>();
    private ListPopupWindow popupWindow;
    private ItemSelectListener itemListener;
    /**
     * 1 means member accounts and 2 means emails; the adapter also gets this value.
     */
    private int mode;

    public AccountPopupMenu(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public void showAt(View anchor, View indicator) {
        popupWindow = new ListPopupWindow(activity);
        // Cleared first so that repeated calls do not add the same accounts twice.
        items.clear();
        if (mode == 1) {
            items.addAll(AccountStore.getMembers(activity));
        } else if (mode == 2) {
            items.addAll(AccountStore.getEmailList(activity));
        }
        if (items.size() == 0) {
            // With no items the indicator loses any listener an earlier call gave it, and this
            // returns.
            indicator.setOnClickListener(null);
            return;
        }

        // The adapter shares this list, so a row position matches an index into items.
        popupWindow.setAdapter(new AccountAdapter(activity, items, mode));
        popupWindow.setAnchorView(anchor);
        popupWindow.setModal(true);
        Drawable drawable = activity.getResources().getDrawable(ResourceUtil.getDrawableId(activity, "sm_ed_bg"));
        popupWindow.setBackgroundDrawable(drawable);
        if (items.size() == 0) {
            popupWindow.setHeight(ResourceUtil.dip2px(activity, 100.0F));
        }

        // The listener is replaced on every call, and each tap toggles the popup open or shut.
        indicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.show();
                }
            }
        });
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // With no listener set, a tap leaves the popup open and does nothing.
                if (itemListener == null) {
                    return;
                }
                // Ignores positions past the end of the list, so items.get cannot throw.
                if (position >= items.size()) {
                    return;
                }
                popupWindow.dismiss();
                itemListener.onSelect(items.get(position));
            }
        });
    }

    /**
     * The click handler reads this field when a tap comes in, so it can be set before or after
     * showAt.
     */
    public void setItemListener(ItemSelectListener listener) {
        this.itemListener = listener;
    }

    public interface ItemSelectListener {
        void onSelect(AccountInfo account);
    }
}
