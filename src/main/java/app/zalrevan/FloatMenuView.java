/*
 * Builds the side menu that appears beside the floating logo, with four clickable rows that
 * forward to a FloatListener and icons plus an unread badge updated from EventBus events. Tapping
 * the gift row also posts "hide_gift_flag", which this same view receives to reset the gift icon.
 * The gift tap then reports the read to the server, and a delayed unread-count refresh follows.
 * The view registers itself with EventBus while building, and every widget it changes is looked up
 * by resource name in the inflated layout.
 */
package app.zalrevan;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.push.api.GiftReadApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smwl.event.LoginEvent;
import smwl.event.NameValue;
import smwl.log.Logger;
import app.net2.ApiCallback;
import smwl.push.PushManager;
import app.session.ResourceUtil;
import app.session.TaskExecutor2;
import app.session.ViewUtil;
import app.store.UserInfoManager;

/**
 * Side menu inflated from "sm_float_item_layout". For the left side the right logo image is
 * hidden, and for the right side the left one is hidden.
 */
public class FloatMenuView extends LinearLayout {

    private ImageView accountIcon, giftIcon, noticeIcon, serviceIcon;

    private FloatListener listener;

    /**
     * Decides which of the two logo images in the layout is hidden.
     */
    private int side;

    private Context context;

    private TextView unreadText;

    public FloatMenuView(Context context, int side, FloatListener listener) {
        super(context);
        this.side = side;
        this.context = context;
        this.listener = listener;
        initViews(context);
    }

    /**
     * Resolves a resource name to an id at run time and searches this view's children, so it only
     * finds views after inflation.
     */
    private View findViewByName(String name) {
        return findViewById(ResourceUtil.getId(context, name));
    }

    private void scheduleRefresh() {
        // Waits 6 s before asking PushManager to refresh the unread count.
        TaskExecutor2.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                PushManager.getInstance().refreshUnreadCount(getContext());
            }
        }, 6000L);
    }

    private void initViews(final Context context) {
        // Passing this as the root attaches the inflated children directly to this LinearLayout.
        LayoutInflater.from(context).inflate(
                ResourceUtil.getLayoutId(context, "sm_float_item_layout"), this);

        if (side == FloatLogoWindow.SIDE_LEFT) {
            findViewByName("iv_right_logo_float").setVisibility(View.GONE);
        } else {
            findViewByName("iv_left_logo_float").setVisibility(View.GONE);
        }

        accountIcon = (ImageView) findViewByName("iv_account_float");
        giftIcon = (ImageView) findViewByName("iv_gif_float");
        noticeIcon = (ImageView) findViewByName("iv_notice_float");
        serviceIcon = (ImageView) findViewByName("iv_service_float");
        unreadText = (TextView) findViewByName("tv_unread_num");

        View accountLayout = findViewByName("lay_account_float");
        accountLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no listener a row does nothing; setFloatListener can supply one later.
                if (listener != null) {
                    listener.onAccountClick();
                }
            }
        });
        ViewUtil.applyClickEffect(accountLayout);
        View giftLayout = findViewByName("lay_gif_float");
        giftLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The event post and the server call also run only when a listener is set.
                if (listener != null) {
                    listener.onGiftClick();
                    EventBus.getDefault().post(new LoginEvent("hide_gift_flag"));
                    markGiftRead();
                }
            }
        });
        ViewUtil.applyClickEffect(giftLayout);
        View noticeLayout = findViewByName("lay_notice_float");
        noticeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNoticeClick();
                }
            }
        });
        ViewUtil.applyClickEffect(noticeLayout);
        View serviceLayout = findViewByName("lay_service_float");
        serviceLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onServiceClick();
                }
            }
        });
        ViewUtil.applyClickEffect(serviceLayout);
        // The guard prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private int getDrawableId(String name) {
        // Returns 0 when getContext() is null.
        int id = 0;

        if (getContext() != null) {
            id = ResourceUtil.getDrawableId(getContext(), name);
        }
        return id;
    }

    /**
     * 礼包读取通知服务端
     */
    private void markGiftRead() {
        BaseApi<GiftReadApi.Params, GiftReadApi.Results> api = new GiftReadApi();
        GiftReadApi.Params params = new GiftReadApi.Params();
        // The account is read through the context passed to the constructor.
        params.loginAccount = UserInfoManager.getInstance().getLoginAccount(context);
        api.request(context, params, new ApiCallback() {
            @Override
            public void onError(int code, String message) {
                // Only parse errors schedule an unread refresh; other errors are just logged.
                if (code == BaseApi.ERROR_PARSE) {
                    scheduleRefresh();
                }
                Logger.error("read gift onError " + code + "==" + message);
            }

            @Override
            public void onSuccess(Object o) {
                onGiftReadResult((GiftReadApi.Results) o);
            }

            // Helper inside the callback; success logs and schedules the same delayed refresh used
            // for parse errors.
            public void onGiftReadResult(GiftReadApi.Results results) {
                Logger.info("notify server on gift read");
                scheduleRefresh();
            }
        });
    }

    public void setNoticeIcon(int state) {
        // Example: state 0 shows the marked notice icon; 1 or any other value shows the plain one.
        if (state == 0) {
            // 未读消息打点
            noticeIcon.setImageResource(getDrawableId("sm_ic_float_notice_warn"));
        } else {
            noticeIcon.setImageResource(getDrawableId("sm_ic_float_notice"));
        }
    }

    public void updateAccountIcon() {

        // Null until initViews has assigned it.
        if (accountIcon == null) {
            return;
        }
        // The marked account icon appears when the user does not have multiple login types.
        if (UserInfoManager.getInstance().hasMultipleLoginTypes(context)) {
            accountIcon.setImageResource(getDrawableId("sm_ic_float_account"));
        } else {
            accountIcon.setImageResource(getDrawableId("sm_ic_float_account_warn"));
        }
    }

    /**
     * Re-reads the four row labels by name from string resources using the stored context.
     */
    public void updateLabels() {
        TextView tv_account = (TextView) findViewByName("tv_account");
        tv_account.setText(ResourceUtil.getString(context, "mg_login_account"));
        TextView tv_gif = (TextView) findViewByName("tv_gift");
        tv_gif.setText(ResourceUtil.getString(context, "flow_gift_title"));
        TextView tv_notice = (TextView) findViewByName("tv_notice");
        tv_notice.setText(ResourceUtil.getString(context, "flow_notice_title"));
        TextView tv_service = (TextView) findViewByName("tv_service");
        tv_service.setText(ResourceUtil.getString(context, "service"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        if (event != null) {
            // Event types other than these two leave the gift icon unchanged.
            if ("show_gift_flag".equals(event.type)) {
                giftIcon.setImageResource(getDrawableId("sm_ic_float_gift_warn"));
            } else if ("hide_gift_flag".equals(event.type)) {
                giftIcon.setImageResource(getDrawableId("sm_ic_float_gift"));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NameValue kv) {
        if (kv != null) {
            if ("customer_unread_num".equals(kv.key)) {
                Logger.info("客服未读消息数：" + kv.value);
                // Example: "3" shows the badge with text 3, while null, an empty string or "0"
                // hides it; other keys are ignored.
                if (!TextUtils.isEmpty(kv.value) && !kv.value.equals("0")) {
                    unreadText.setText(kv.value);
                    unreadText.setVisibility(View.VISIBLE);
                } else {
                    unreadText.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Replaces the listener that the row click handlers read at click time.
     */
    public void setFloatListener(FloatListener listener) {
        this.listener = listener;
    }

}
