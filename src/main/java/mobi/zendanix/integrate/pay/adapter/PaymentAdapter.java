/*
 * Shows payment options as rows with an icon and a radio button, keeps one of them selected, and
 * reports the chosen option's id to an optional listener. Selection is held in two places that are
 * kept in step: the checked flag on each PaymentItem, which bind reads, and selectedPosition,
 * which the click handler uses to uncheck the previous row before checking the new one.
 */
package mobi.zendanix.integrate.pay.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zendanix.overseas.sdk.R;

import java.util.List;

import smwl.model.PaymentItem;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.ViewHolder> {

    private List<PaymentItem> items;
    /**
     * Index of the row whose flag is currently set. It starts at 0, so the first click always
     * clears item 0's checked flag; the click handler treats -1 as no selection.
     */
    private int selectedPosition = 0; // 默认第一个

    private OnPaymentSelectListener listener;

    public void setListener(OnPaymentSelectListener listener) {
        this.listener = listener;
    }

    public PaymentAdapter(List<PaymentItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sm_item_payment_option, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PaymentItem item = items.get(position);

        holder.icon.setImageResource(item.getIconRes());
        holder.radio.setChecked(item.isChecked());

        // Example: with row 0 selected, tapping row 2 clears item 0, redraws row 0, sets item 2,
        // stores 2 and redraws row 2. The radio state then comes from the flags on rebind, and the
        // listener receives item 2's id.
        holder.radio.setOnClickListener(v -> {
            // 取消之前选中
            if (selectedPosition != -1) {
                items.get(selectedPosition).setChecked(false);
                notifyItemChanged(selectedPosition);
            }
            // 设置当前为选中
            item.setChecked(true);
            selectedPosition = position;
            notifyItemChanged(position);

            // 回调
            if (listener != null) {
                listener.onSelect(item.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;

        RadioButton radio;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            radio = itemView.findViewById(R.id.radio);
        }
    }

    public interface OnPaymentSelectListener {
        void onSelect(int id);
    }

}
