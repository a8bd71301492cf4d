/*
 * Login channel list: each ChannelConfig row shows its label and icon, and a tap passes the row's
 * data to the optional listener. Unlike the binding list, this adapter opens no dialogs and starts
 * no login itself; what a tap does is up to whoever set the listener. Resources and inflation use
 * the activity's application context.
 */
package mobi.zendanix.integrate.account.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import smwl.bean.ChannelConfig;
import app.session.ResourceUtil;
import app.session.ViewUtil;

/**
 * 登陆列表adapter.
 */
public class LoginItemAdapter extends RecyclerView.Adapter<LoginItemAdapter.ViewHolder> {

    /**
     * Raw list whose elements must be ChannelConfig for the cast in onBindViewHolder.
     */
    private List items;
    private Context context;
    private Activity activity;
    /**
     * Optional callback. When it is null, taps have no effect.
     */
    private LoginItemClickListener listener;

    public interface LoginItemClickListener {
        void onItemClick(ChannelConfig data);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView iconView;
        private ImageView nextView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(ResourceUtil.getId(context, "tv_name_bind_item"));
            iconView = itemView.findViewById(ResourceUtil.getId(context, "iv_item_icon"));
            nextView = itemView.findViewById(ResourceUtil.getId(context, "iv_next"));
        }
    }

    public LoginItemAdapter(Activity activity, List items) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.items = items;
    }

    /**
     * The only tap handling in this adapter; it does nothing without a listener.
     */
    private void dispatchItemClick(final ChannelConfig data) {
        if (listener != null) {
            listener.onItemClick(data);
        }
    }

    public void setListener(LoginItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ChannelConfig data = (ChannelConfig) items.get(position);

        // label is the row text and iconId is the icon's drawable resource id.
        holder.textView.setText(data.label);
        holder.iconView.setImageResource(data.iconId);

        // The label is compared with the localized "google_login" string, and only an exact match
        // loads the Roboto Medium asset font.
        if (ResourceUtil.getString(context, "google_login").equals(data.label)) {
            holder.textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf"));
        }

        // Replaced on each bind, so a recycled holder reports the data it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchItemClick(data);
            }
        });

        ViewUtil.setPressScale(holder.itemView, 0.95f);
    }

    @Override
    public LoginItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, matching the bind list's row inflation.
        View rootView = LayoutInflater.from(context).inflate(ResourceUtil.getLayout(context, "sm_new_login_item"), null);
        return new LoginItemAdapter.ViewHolder(rootView);
    }
}
