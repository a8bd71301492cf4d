/*
 * Checkable list of verification methods. The checked flag on each ResponseResult holds the state.
 * A tap unchecks a checked row. An unchecked row is checked only while fewer than two rows are
 * checked; otherwise a toast is shown and nothing changes. countSelected scans the whole list on
 * each such tap, and every tap ends with a full redraw.
 */
package mobi.zendanix.integrate.account.adapter;

import android.app.Activity;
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
import app.session.ToastHelper;

/**
 * 选择验证方式列表adapter，最多可选两项
 */
public class SelectVerifyItemAdapter extends RecyclerView.Adapter<SelectVerifyItemAdapter.ViewHolder> {

    private List items;
    /**
     * Must be an Activity, because the toast call casts it to one; any other Context throws
     * ClassCastException there.
     */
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

    public SelectVerifyItemAdapter(Context context, List items) {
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
        // Set on every bind so recycled holders show their current item's flag.
        holder.checkBox.setChecked(item.checked);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with two rows checked, tapping a third leaves all flags unchanged and
                // shows the select_max2_tips toast. Tapping one of the checked two unchecks it, so
                // the count drops to 1 and a new row can then be checked.
                if (item.checked) {
                    ((ResponseResult) items.get(position)).checked = false;
                } else {
                    if (countSelected() < 2) {
                        ((ResponseResult) items.get(position)).checked = true;
                    } else {
                        ToastHelper.getInstance().showToast((Activity) context, ResourceUtil.getString(context, "select_max2_tips"));
                    }
                }

                // Runs even when the tap was refused, so the check box redraws from the unchanged
                // flag.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public SelectVerifyItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(ResourceUtil.getLayout(context, "sm_del_select_verify_item"), null);
        return new SelectVerifyItemAdapter.ViewHolder(rootView);
    }

    /**
     * Counts the checked items across the whole list; the raw list is cast to List<ResponseResult>
     * without a check.
     */
    private int countSelected() {
        int num = 0;
        for (ResponseResult result : (List<ResponseResult>) items) {
            if (result.checked) {
                ++num;
            }
        }
        return num;
    }
}
