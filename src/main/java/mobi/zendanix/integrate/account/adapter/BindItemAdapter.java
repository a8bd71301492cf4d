/*
 * Fills the account-binding list with one row per login channel (a ChannelConfig). Each row shows
 * a label, an icon, a tick or an arrow for the bound state, an optional gift tip, and a skin
 * picked by icon id. A row tap goes to onItemClicked. That method tells the optional listener
 * first, then opens the MG or email dialogs, or sends any other type to LoginManager2 with BIND or
 * UNBIND taken from the bound flag. A tap on the gift tip also tells the listener, then shows a
 * reward dialog named by getLoginTypeName. The activity is used for dialogs and login; its
 * application context is used for resources and inflation.
 */
package mobi.zendanix.integrate.account.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendanix.overseas.sdk.R;

import java.util.List;

import mobi.zendanix.integrate.game.Constants;

import smwl.bean.ChannelConfig;
import smwl.skin.SkinManager;
import app.session.ResourceUtil;
import app.session.ViewUtil;
import app.session.DialogHelper;
import app.model.LoginRequest;
import app.store.LoginManager2;
import app.store.UserInfoManager;

/**
 * 绑定网络登陆类型列表adapter.
 */
public class BindItemAdapter extends RecyclerView.Adapter<BindItemAdapter.ViewHolder> {

    /**
     * Raw list: every element must be a ChannelConfig, or the cast in onBindViewHolder throws
     * ClassCastException. The list is kept by reference, not copied.
     */
    private List items;
    /**
     * Application context taken from the activity; used for resource ids, strings, fonts, skins
     * and inflation.
     */
    Context context;
    Activity activity;
    /**
     * Optional. When it is null, taps still run the dialogs and login, just without a callback.
     */
    private ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(ChannelConfig data);
    }

    /**
     * Inner (non-static) class, so its constructor can read the adapter's context to look up view
     * ids by name at run time.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView iconView;
        private ImageView nextView;
        private ImageView giftTipsView;
        private RelativeLayout rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(ResourceUtil.getId(context, "tv_name_bind_item"));
            iconView = itemView.findViewById(ResourceUtil.getId(context, "iv_item_icon"));
            nextView = itemView.findViewById(ResourceUtil.getId(context, "iv_next"));
            giftTipsView = itemView.findViewById(ResourceUtil.getId(context, "iv_gift_tips"));
            rootView = itemView.findViewById(ResourceUtil.getId(context, "lay_root_bind_item"));
        }
    }

    public BindItemAdapter(Activity activity, List items) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.items = items;
    }

    /**
     * The listener is called on every row tap, before any dialog or login starts, whatever the
     * login type.
     */
    private void onItemClicked(final ChannelConfig data) {
        if (listener != null) {
            listener.onItemClick(data);
        }

        boolean isBound = data.bound;

        // Only the default branch uses operation; the MG and email branches pick their dialog
        // straight from isBound.
        int operation = isBound ? Constants.Operation.UNBIND : Constants.Operation.BIND;

        // requestType carries the login type code here. Codes 1 and 7 open dialogs, and every other
        // code goes straight to LoginManager2.
        switch (data.requestType) {
            case Constants.ClientLoginType.MG:
                /**
                 * mg账号
                 */
                if (isBound) {
                    // When shouldUnbindMg returns false, tapping a bound MG row does nothing
                    // beyond the listener call.
                    if (shouldUnbindMg()) {
                        DialogHelper.showUnbindPasswordDialog(activity);
                    }
                } else {
                    DialogHelper.showBindMgDialog(activity);
                }
                break;
            case Constants.ClientLoginType.EMAIL:
                /**
                 * 邮箱
                 */
                if (isBound) {
                    DialogHelper.showUnbindEmailDialog(activity);
                } else {
                    DialogHelper.showBindEmailDialog(activity);
                }
                break;
            default:
                /**
                 * 其他登陆方式
                 */
                LoginManager2.getInstance().login(activity, new LoginRequest(data.requestType, operation), null);
                break;
        }
    }

    /**
     * 当前账号是否允许解绑mg账号，未取到登陆信息时默认允许
     */
    final boolean shouldUnbindMg() {
        // The answer is the stored login data's unbindMgAccount flag.
        if (UserInfoManager.getInstance().getLoginData(context) != null) {
            return UserInfoManager.getInstance().getLoginData(context).unbindMgAccount;
        } else {
            return true;
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Called again for every recycled holder, so every view state below is set on both
        // branches, and the click listeners are replaced each time.
        final ChannelConfig data = (ChannelConfig) items.get(position);

        // label is the row text and iconId is a drawable resource id. The same id picks the
        // skin further down.
        holder.textView.setText(data.label);
        holder.iconView.setImageResource(data.iconId);

        // The label is compared with the localized "google_login" string, so the Google font only
        // applies when the text matches exactly; any other row gets the default font back.
        if (ResourceUtil.getString(context, "google_login").equals(data.label)) {
            holder.textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf"));
        } else {
            holder.textView.setTypeface(Typeface.DEFAULT);
        }

        // Bound rows show the sm_ic_ok tick and always hide the gift tip; unbound rows show the
        // right arrow.
        if (data.bound) {
            holder.nextView.setImageResource(ResourceUtil.getDrawableId(context, "sm_ic_ok"));
            holder.giftTipsView.setVisibility(View.GONE);
        } else {
            holder.nextView.setImageResource(ResourceUtil.getDrawableId(context, "sm_ic_arrow_right"));
            // Bound rows never show the gift tip; an unbound row shows it when hasReward is true.
            if (data.hasReward) {
                holder.giftTipsView.setVisibility(View.VISIBLE);
            } else {
                holder.giftTipsView.setVisibility(View.GONE);
            }
        }

        // The listener is told first, then the reward dialog opens with getLoginTypeName's result.
        // That result is null for a type code not mapped there. Because the icon has its own click
        // listener, a tap on it is handled here and not by the row.
        holder.giftTipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(data);
                }

                DialogHelper.showBindRewardDialog(activity, getLoginTypeName(data.requestType), ResourceUtil.getString(context, "binding_reward_tips"));
            }
        });

        // Row taps run the full bind/unbind flow in onItemClicked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(data);
            }
        });
        ViewUtil.setPressScale(holder.itemView, 0.95f);

        /**
         * 设置样式
         */
        if (data.iconId == R.drawable.sm_ic_google) {
            SkinManager.applySkin(context, holder.rootView, "page_bind_list.item_google");
            SkinManager.applySkin(context, holder.textView, "page_bind_list.text_google");
            SkinManager.applySkin(context, holder.iconView, "default_conf.login_type.icon_google");
        } else if (data.iconId == R.drawable.sm_ic_mg) {
            SkinManager.applySkin(context, holder.rootView, "page_bind_list.item_mg");
            SkinManager.applySkin(context, holder.textView, "page_bind_list.text_mg");
            SkinManager.applySkin(context, holder.iconView, "default_conf.login_type.icon_mg");
        } else if (data.iconId == R.drawable.sm_ic_email) {
            SkinManager.applySkin(context, holder.rootView, "page_bind_list.item_email");
            SkinManager.applySkin(context, holder.textView, "page_bind_list.text_email");
            SkinManager.applySkin(context, holder.iconView, "default_conf.login_type.icon_email");
        } else if (data.iconId == R.drawable.sm_ic_facebook) {
            SkinManager.applySkin(context, holder.rootView, "page_bind_list.item_facebook");
            SkinManager.applySkin(context, holder.textView, "page_bind_list.text_facebook");
            SkinManager.applySkin(context, holder.iconView, "default_conf.login_type.icon_facebook");
        } else if (data.iconId == R.drawable.sm_ic_naver) {
            SkinManager.applySkin(context, holder.rootView, "page_bind_list.item_naver");
            SkinManager.applySkin(context, holder.textView, "page_bind_list.text_naver");
            SkinManager.applySkin(context, holder.iconView, "default_conf.login_type.icon_naver");
        } else if (data.iconId == R.drawable.sm_ic_twitter) {
            SkinManager.applySkin(context, holder.rootView, "page_bind_list.item_twitter");
            SkinManager.applySkin(context, holder.textView, "page_bind_list.text_twitter");
            SkinManager.applySkin(context, holder.iconView, "default_conf.login_type.icon_twitter");
        } else if (data.iconId == R.drawable.sm_ic_line) {
            SkinManager.applySkin(context, holder.rootView, "page_bind_list.item_line");
            SkinManager.applySkin(context, holder.textView, "page_bind_list.text_line");
            SkinManager.applySkin(context, holder.iconView, "default_conf.login_type.icon_line");
        } else if (data.iconId == R.drawable.sm_ic_yahoo) {
            SkinManager.applySkin(context, holder.rootView, "page_bind_list.item_yahoo");
            SkinManager.applySkin(context, holder.textView, "page_bind_list.text_yahoo");
            SkinManager.applySkin(context, holder.iconView, "default_conf.login_type.icon_yahoo");
        } else if (data.iconId == R.drawable.sm_ic_huawei) {
            SkinManager.applySkin(context, holder.rootView, "page_bind_list.item_huawei");
            SkinManager.applySkin(context, holder.textView, "page_bind_list.text_huawei");
            SkinManager.applySkin(context, holder.iconView, "default_conf.login_type.icon_huawei");
        }
    }

    @Override
    public BindItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root's layout params are not built against the
        // RecyclerView.
        View rootView = LayoutInflater.from(context).inflate(ResourceUtil.getLayout(context, "sm_new_bind_item"), null);
        return new BindItemAdapter.ViewHolder(rootView);
    }

    /**
     * Turns a login type code into the lowercase name used by the reward dialog. MG and
     * MG_REGISTER both give "mg", and any unlisted code gives null.
     */
    private String getLoginTypeName(int type) {
        if (type == Constants.ClientLoginType.GOOGLE) {
            return "google";
        } else if (type == Constants.ClientLoginType.FACEBOOK) {
            return "facebook";
        } else if (type == Constants.ClientLoginType.NAVER) {
            return "naver";
        } else if (type == Constants.ClientLoginType.LINE) {
            return "line";
        } else if (type == Constants.ClientLoginType.TWITTER) {
            return "twitter";
        } else if (type == Constants.ClientLoginType.YAHOO) {
            return "yahoo";
        } else if (type == Constants.ClientLoginType.EMAIL) {
            return "email";
        } else if (type == Constants.ClientLoginType.MG || type == Constants.ClientLoginType.MG_REGISTER) {
            return "mg";
        } else if (type == Constants.ClientLoginType.HUAWEI) {
            return "huawei";
        } else {
            return null;
        }
    }
}
