/*
 * Shows saved accounts by name as list rows, reusing inflated rows through a ViewHolder kept in
 * the view tag. Tapping a row's icon removes that account from the shared list, refreshes the view
 * and saves the change. Mode 1 saves the whole remaining list as members, mode 2 removes that
 * email from the email store, and other modes do nothing.
 */
package smwl.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import smwl.model.AccountInfo;
import app.session.AccountStore;
import app.session.ResourceUtil;

public class AccountAdapter extends BaseAdapter {

    /**
     * The caller's list, edited in place when an account is deleted.
     */
    private List items;
    private Context context;
    private int mode;

    public AccountAdapter(Context context, List items, int mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is given; reused rows carry their
        // ViewHolder in the tag.
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(ResourceUtil.getLayout(context, "sm_history_account_item"), null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every item must be an AccountInfo, or this cast fails.
        AccountInfo info = (AccountInfo) items.get(position);
        viewHolder.title.setText(info.getAccountName());
        // A new listener is set on each bind, so a recycled row deletes the account it now shows,
        // not the one it first held.
        viewHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mode == 1){
                    items.remove(info);
                    AccountAdapter.this.notifyDataSetChanged();
                    AccountStore.saveMembers(context, items);
                }else if( mode == 2){
                    items.remove(info);
                    AccountAdapter.this.notifyDataSetChanged();
                    AccountStore.removeEmailAccount(context,info.getAccountName());
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        public TextView title;
        public ImageView icon;

        public ViewHolder(View itemView) {
            title = itemView.findViewById(ResourceUtil.getId(context, "tv_history_account"));
            icon = itemView.findViewById(ResourceUtil.getId(context, "iv_history_account"));
        }
    }
}
