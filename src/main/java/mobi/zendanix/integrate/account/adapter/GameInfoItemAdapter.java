/*
 * Shows a selectable list of games. Each row has a check box, the cpGameName title and a nested
 * list of roles. Each ViewHolder owns one GameRoleItemAdapter over its own roles list. Binding
 * refills that list in place with the game's data.list and notifies the nested adapter, so the
 * inner rows follow whichever game the recycled holder now shows. A row tap flips data.isSelect
 * and redraws the whole list; callers read the selection from the Data objects they passed in.
 */
package mobi.zendanix.integrate.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.integrate.account.api.GameInfoListApi;

import app.session.ResourceUtil;

/**
 * 可删除的账号信息列表adapter.
 */
public class GameInfoItemAdapter extends RecyclerView.Adapter<GameInfoItemAdapter.ViewHolder> {

    /**
     * Raw list whose elements must be GameInfoListApi.Data.
     */
    private List items;
    private Context context;

    protected class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private TextView titleView;
        private RecyclerView roleList;

        /**
         * Handed once to the nested adapter, which keeps this reference. It must be changed in
         * place (clear/addAll) and never replaced, or the nested list would stop updating.
         */
        private List roles = new ArrayList();
        private GameRoleItemAdapter roleAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(ResourceUtil.getId(context, "cb_item"));
            titleView = itemView.findViewById(ResourceUtil.getId(context, "tv_item"));
            roleList = itemView.findViewById(ResourceUtil.getId(context, "rv_item"));

            // The default LinearLayoutManager stacks the role rows vertically.
            roleList.setLayoutManager(new LinearLayoutManager(context));

            roleAdapter = new GameRoleItemAdapter(context, roles);
            roleList.setAdapter(roleAdapter);
        }
    }

    public GameInfoItemAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GameInfoListApi.Data data = (GameInfoListApi.Data) items.get(position);

        holder.titleView.setText(data.cpGameName);
        holder.checkBox.setChecked(data.isSelect);

        // Clearing first drops the roles of whatever game this recycled holder showed before.
        // data.list must not be null, since ArrayList.addAll(null) throws NullPointerException.
        holder.roles.clear();
        holder.roles.addAll(data.list);
        holder.roleAdapter.notifyDataSetChanged();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the selection flag on the stored Data object. The redraw below then shows
                // the new state in the check box.
                if (data.isSelect) {
                    ((GameInfoListApi.Data) items.get(position)).isSelect = false;
                } else {
                    ((GameInfoListApi.Data) items.get(position)).isSelect = true;
                }

                notifyDataSetChanged();
            }
        });
    }

    @Override
    public GameInfoItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, like the other adapters here.
        View rootView = LayoutInflater.from(context).inflate(ResourceUtil.getLayout(context, "sm_del_game_info_item"), null);
        return new GameInfoItemAdapter.ViewHolder(rootView);
    }
}
