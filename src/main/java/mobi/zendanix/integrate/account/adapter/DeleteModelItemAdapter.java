/*
 * Keeps the check state inside the items themselves. Each bind copies an item's checked flag into
 * the CheckBox, and a row tap writes the flipped flag back into the same object and redraws every
 * row. Because the list is kept by reference, the caller reads the selection from the objects it
 * passed in.
 */
package mobi.zendanix.integrate.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import smwl.bean.ResponseResult;
import app.session.ResourceUtil;

/**
 * Each row is a ResponseResult: label is the row text and checked is the check state. Tapping
 * anywhere on the row flips the flag.
 */
public class DeleteModelItemAdapter extends RecyclerView.Adapter<DeleteModelItemAdapter.ViewHolder> {

    /**
     * Raw list whose elements must be ResponseResult for the casts to succeed.
     */
    private List items;
    private Context context;

    protected class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(ResourceUtil.getId(context, "cb_item"));
            textView = itemView.findViewById(ResourceUtil.getId(context, "tv_item"));
        }
    }

    public DeleteModelItemAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ResponseResult item = (ResponseResult) items.get(position);

        holder.textView.setText(item.label);
        // The CheckBox only mirrors the flag. It is set on every bind, so a recycled holder never
        // shows the previous item's state.
        holder.checkBox.setChecked(item.checked);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flip is written through items.get(position), which is the same object as
                // item as long as the list has not been reordered since the bind.
                if (item.checked) {
                    ((ResponseResult) items.get(position)).checked = false;
                } else {
                    ((ResponseResult) items.get(position)).checked = true;
                }

                // Rebinds every row, not just the tapped one, so each CheckBox picks up its item's
                // flag again.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public DeleteModelItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the RecyclerView does not supply the layout params.
        View rootView = LayoutInflater.from(context).inflate(ResourceUtil.getLayout(context, "sm_del_model_item"), null);
        return new DeleteModelItemAdapter.ViewHolder(rootView);
    }
}
