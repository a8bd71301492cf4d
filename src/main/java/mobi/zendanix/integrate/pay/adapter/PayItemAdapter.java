/*
 * Adapts a list of payment-channel rows for a RecyclerView, finding the row layout and each child
 * view by resource name through ResourceUtil instead of generated R constants. onCreateViewHolder
 * inflates the row and passes it to ViewHolder, which looks up the icon, message and check views
 * against the adapter's context. getItemCount reports the size of the items list.
 */
package mobi.zendanix.integrate.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import smwl.guard.CastGuard;
import app.session.ResourceUtil;

public class PayItemAdapter extends RecyclerView.Adapter<PayItemAdapter.ViewHolder> {

    private Context context;

    private ArrayList items;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout id is found by name at runtime, and the row is inflated with no parent, so
        // RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(context).inflate(
                ResourceUtil.getLayoutId(context, "sm_pay_channel_item"), null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CastGuard.check(items.get(position));
        throw null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        private TextView message;
        private ImageView checkIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            icon = itemView.findViewById(ResourceUtil.getId(context, "iv_pay_icon"));
            message = itemView.findViewById(ResourceUtil.getId(context, "tv_msg_pay"));
            checkIcon = itemView.findViewById(ResourceUtil.getId(context, "iv_check_pay"));
        }
    }
}
