/*
 * Read-only nested list that shows each role's name and server, one row per
 * GameInfoListApi.GameItem. The owning GameInfoItemAdapter refills the shared list and calls
 * notifyDataSetChanged. There are no click handlers.
 */
package mobi.zendanix.integrate.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mobi.zendanix.integrate.account.api.GameInfoListApi;

import app.session.ResourceUtil;

/**
 * 可删除的账号信息角色列表adapter.
 */
public class GameRoleItemAdapter extends RecyclerView.Adapter<GameRoleItemAdapter.ViewHolder> {

    /**
     * Shared by reference with the owning holder, which refills it in place; elements must be
     * GameItem.
     */
    private List items;
    private Context context;

    protected class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView serverView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(ResourceUtil.getId(context, "tv_name_item"));
            serverView = itemView.findViewById(ResourceUtil.getId(context, "tv_server_item"));
        }
    }

    public GameRoleItemAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GameInfoListApi.GameItem item = (GameInfoListApi.GameItem) items.get(position);

        // Built as a localized label, a colon and the value, for example "Role:Knight". A null
        // roleName or serverName is shown as the text "null", because that is how Java string
        // concatenation handles null.
        holder.nameView.setText(ResourceUtil.getString(context, "role") + ":" + item.roleName);
        holder.serverView.setText(ResourceUtil.getString(context, "server") + ":" + item.serverName);
    }

    @Override
    public GameRoleItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Null parent, so the RecyclerView does not apply its layout params to the row.
        View rootView = LayoutInflater.from(context).inflate(ResourceUtil.getLayout(context, "sm_game_role_item"), null);
        return new GameRoleItemAdapter.ViewHolder(rootView);
    }
}
