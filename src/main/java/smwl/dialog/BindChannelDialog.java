/*
 * Presents the third-party channel binding screen, built around a BindChanelButton that holds the
 * currently selected bind item. The closeable flag decides in initViews whether the close icon,
 * the back key and an outside touch can close the dialog, and dismiss honours the same flag. While
 * open, the dialog listens on EventBus. A bind_ok ServerInfo for the button's current item, when
 * that item carries a reward, triggers the bind reminder and an unread-count refresh. An
 * update_bind_dialog LoginEvent asks the button to reload its data after a short delay.
 */
package smwl.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import mobi.zendanix.integrate.account.view.BindChanelButton;
import mobi.zendanix.integrate.common.ui.BaseDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smwl.bean.ChannelConfig;
import smwl.event.LoginEvent;
import smwl.event.ServerInfo;
import smwl.push.PushManager;
import app.session.BindRemindManager;
import app.session.DialogHelper;
import app.session.TaskExecutor2;

/**
 * <p>Description:绑定第三方界面</p >
 */

public class BindChannelDialog extends BaseDialog {
    /**
     * Assigned in initViews and null before then, which is why the delayed reload checks it.
     */
    private BindChanelButton channelButton;
    /**
     * Read in initViews and in dismiss; a value set after initViews has run still changes dismiss,
     * but not the close icon or the cancel settings.
     */
    private boolean               closeable;

    public BindChannelDialog(Context context) {
        super(context);
    }

    /**
     * Converts the id, then compares it with curBindItem.requestType; on a match the answer is
     * curBindItem.hasReward. A missing item or no match gives false.
     */
    private boolean isCurrentChannel(int channelId) {
        int channelType = toChannelType(channelId);
        ChannelConfig curBindItem = channelButton.getCurBindItem();
        if (curBindItem != null && channelType == curBindItem.requestType) {
            return curBindItem.hasReward;
        }
        return false;
    }

    /**
     * 渠道编号转换为登录类型
     */
    private int toChannelType(int chanelId) {
        // Example: id 11 gives 12, 7 gives 5, 8 gives 9 and 9 gives 7; ids 1, 2, 3 and 10 map to
        // themselves, and any id not listed gives 0, which can only match an item whose
        // requestType is 0.
        if (chanelId == 3) {
            return 3;
        } else if (chanelId == 2) {
            return 2;
        } else if (chanelId == 11) {
            return 12;
        } else if (chanelId == 7) {
            return 5;
        } else if (chanelId == 8) {
            return 9;
        } else if (chanelId == 10) {
            return 10;
        } else if (chanelId == 9) {
            return 7;
        } else if (chanelId == 1) {
            return 1;
        }else if (chanelId == 12){
            return 13;
        }
        return 0;
    }

    @Override
    protected void onLeftClick() {
        dismiss();
    }

    @Override
    protected void onOtherClick(View view) {
    }

    public void setCloseable(boolean closeable) {
        this.closeable = closeable;
    }

    @Override
    protected void onRightClick() {
        dismiss();
        // After closing itself, it also asks DialogHelper to close the account dialog.
        DialogHelper.closeAccountDialog(ownerActivity);
    }

    @Override
    protected String getLayoutName() {
        return "sm_bind_channel_layout";
    }

    @Override
    public void dismiss() {
        // A non-closeable dialog stays on screen here and keeps receiving events.
        if (closeable) {
            super.dismiss();
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initViews() {
        setFixedWidth();
        hideTitleBar();

        channelButton = findViewByName("bind_channel_btn");
        // The close icon sits inside the channel button's own layout, so it is looked up on that
        // view rather than on the dialog.
        ImageView closeView = channelButton.findViewById(getIdByName("iv_close"));
        if (closeable) {
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Closeable: the back key and an outside touch also cancel the dialog.
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        } else {
            closeView.setVisibility(View.GONE);
            // Not closeable: neither the back key nor an outside touch can cancel it, and the
            // close icon is removed.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Routed through dismiss so that the closeable flag also governs the back key.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServerInfo info) {
        if (info == null) {
            return;
        }

        // Both conditions must hold: the event reports a successful bind, and isCurrentChannel
        // maps bindType onto the button's current item and finds it has a reward.
        if ("bind_ok".equals(info.type)
            && isCurrentChannel(info.bindType)) {
            BindRemindManager.getInstance().showRemind(ownerActivity);
            PushManager.getInstance().refreshUnreadCount(getContext());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        if (event != null && "update_bind_dialog".equals(event.type)) {
            // The reload is deferred by 300 ms; the null check covers an event that arrives before
            // initViews has found the button.
            TaskExecutor2.getInstance().postToMainDelayed(new Runnable() {
                @Override
                public void run() {
                    if (channelButton != null) {
                        channelButton.getInfoData();
                    }
                }
            }, 300L);
        }
    }
}
