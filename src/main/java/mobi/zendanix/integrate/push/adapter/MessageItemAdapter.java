/*
 * Lists push messages in a RecyclerView with two display modes and handles row taps and deletes.
 * Mode 1 shows titles only, with a dot on unread items; any other mode shows the full content.
 * Binding attaches an ItemClickHandler to the row and to its delete button, and each handler keeps
 * the bound position. A row tap marks the message read (in mode 1 only) and then opens its url in
 * a web page dialog. A delete asks PushManager to remove the message; on completion the item is
 * dropped from the list, the list is refreshed and the dialog is closed.
 */
package mobi.zendanix.integrate.push.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.push.bean.MessageItem;
import smwl.push.PushManager;
import smwl.pushui.PushDialog;
import app.session.SimpleListener;
import app.session.DialogHelper;
import app.session.ResourceUtil;

public class MessageItemAdapter extends RecyclerView.Adapter<MessageItemAdapter.ViewHolder> {

    /**
     * Used to inflate rows and resolve ids, and on click it is cast to Activity, so it must be an
     * Activity or the click handler's cast throws.
     */
    private Context context;

    private List<MessageItem> items;

    // 1-标题模式
    // 2-全文模式
    private int mode = 1;

    /**
     * Must be set through setDialog before any delete completes, because the delete callback calls
     * close on it.
     */
    private PushDialog dialog;

    public MessageItemAdapter(Context context, List<MessageItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDialog(PushDialog dialog) {
        this.dialog = dialog;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(
                ResourceUtil.getLayoutId(context, "sm_notice_message_item"), null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MessageItem messageItem = items.get(position);

        holder.title.setText(messageItem.title);
        // The dot is reset on every bind because holders are recycled; without this, a reused row
        // could keep the dot of an earlier unread item.
        holder.unreadDot.setVisibility(View.INVISIBLE);

        if (mode == 1) {
            holder.content.setVisibility(View.GONE);
            // 未读消息显示红点
            String read = messageItem.read;
            // Only the exact string "0" counts as unread; null or any other value leaves the dot
            // hidden.
            if (read != null && read.equals("0")) {
                holder.unreadDot.setVisibility(View.VISIBLE);
            }
        } else {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(messageItem.content);
        }

        holder.itemView.setOnClickListener(new ItemClickHandler(1, position));
        holder.deleteButton.setOnClickListener(new ItemClickHandler(2, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;

        private TextView deleteButton;

        private TextView content;

        private View unreadDot;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(ResourceUtil.getId(context, "tv_name_notice_item"));
            deleteButton = itemView.findViewById(ResourceUtil.getId(context, "tv_del_notice_item"));
            content = itemView.findViewById(ResourceUtil.getId(context, "tv_content_notice_item"));
            unreadDot = itemView.findViewById(ResourceUtil.getId(context, "view_point"));
        }
    }

    // 列表项点击处理方案
    private class ItemClickHandler implements View.OnClickListener {

        // 1-显示新页面页面
        // 2-删除
        private int action;

        private int position;

        public ItemClickHandler(int action, int position) {
            this.action = action;
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            MessageItem messageItem = items.get(position);

            final Activity activity = (Activity) context;

            if (action == 1) { // 1-显示新页面页面
                if (mode == 1) {
                    String id = messageItem.id;
                    // 标记为已读
                    if (!TextUtils.isEmpty(messageItem.read) && !messageItem.read.equals("1")) {
                        items.get(position).read = "1";
                        PushManager.getInstance().markMessageRead(context, id);
                        notifyDataSetChanged();
                    }
                }
                DialogHelper.showWebPageDialog(activity, Constants.WebDialogType.NOTICE_DETAIL, messageItem.url);
            }
            else { // 2-删除
                PushManager.getInstance().deletePushMessage(
                        activity, "", messageItem.id, new SimpleListener() {
                            @Override
                            public void onComplete() {
                                // Removes by the position captured at bind time, then refreshes
                                // the whole list so the remaining rows rebind and get handlers
                                // with their new positions.
                                items.remove(position);
                                notifyDataSetChanged();
                                dialog.close();
                            }
                        }
                );
            }
        }
    }
}
