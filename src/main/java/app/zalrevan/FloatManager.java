/*
 * Holds one process-wide floating button and drives it from EventBus events and channel settings.
 * init builds the button for an Activity with a listener that opens the account, web page, message
 * list or CRM screens. applyConfig fills ballSide, ballHeightPercent and ballEnabled, and the
 * "first_show_float" event applies them before adding the button again. "update_float_button"
 * events pass the read flags to setState, and hideBall and setBallVisible do their work on the
 * Activity's UI thread.
 */
package app.zalrevan;

import android.app.Activity;

import mobi.zendanix.integrate.account.api.SdkInitApi;
import mobi.zendanix.integrate.game.Conf;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smwl.floatevent.FloatButtonEvent;
import smwl.log.Logger;
import app.session.CrmHelper;
import app.session.DialogHelper;
import app.session.LocaleHelper;
import app.session.TaskExecutor2;

public class FloatManager {

    private static FloatManager instance;

    /**
     * Creates the shared instance on the first call; later calls return the same one.
     */
    public static FloatManager getInstance() {
        if (instance == null) {
            instance = new FloatManager();
        }
        return instance;
    }

    private FloatButton ball;

    /**
     * 是否显示悬浮球
     */
    protected boolean ballEnabled = true;

    //悬浮球贴边位置和高度比例
    public int ballSide = 0;
    /**
     * Percent measured from the bottom of the screen and passed to setVerticalPercent; -1 means no
     * configured height and puts the ball at y 0.
     */
    public int ballHeightPercent = -1;

    /**
     * Registers for events at most once. Each call replaces ball with a new left-side logo of size
     * 500, releasing the one it replaces.
     */
    public void init(final Activity activity) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (ball != null) {
            ball.release();
        }
        ball = new FloatButton(activity, FloatLogoWindow.SIDE_LEFT, 500, new FloatListener() {

            @Override
            public void onAccountClick() {
                LocaleHelper.initLocale(activity);
                DialogHelper.showAccountDialog(activity);
                // Only the account row toggles the ball back from the menu after opening its
                // dialog; the other rows leave the menu as it is.
                ball.switchView();
            }

            @Override
            public void onGiftClick() {
                LocaleHelper.initLocale(activity);
                DialogHelper.showWebPageDialog(activity, 3);
            }

            @Override
            public void onNoticeClick() {
                LocaleHelper.initLocale(activity);
                DialogHelper.showMessageListDialog(activity);
            }

            @Override
            public void onServiceClick() {
                CrmHelper.openCrm(activity);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final FloatButtonEvent event) {
        if (event != null) {
            // The subscriber already runs on the main thread; posting again defers the work until
            // after the current event dispatch.
            TaskExecutor2.getInstance().postToMain(new Runnable() {
                @Override
                public void run() {
                    if ("first_show_float".equals(event.type)) {
                        // For game ids of 379 and above the ball is never shown by this event;
                        // otherwise ballEnabled decides.
                        if (Conf.gameId >= 379) {
                            Logger.info("no show FLOAT_BALL ...");
                        } else if (ballEnabled) {
                            // 初始化悬浮球
                            ball.setSide(ballSide);
                            ball.setVerticalPercent(ballHeightPercent);
                            // hide() removes whatever is currently in the window and saves the
                            // side and y just set, so the following show() can add the logo
                            // without addView failing.
                            ball.hide();
                            ball.show();
                        }
                    } else if ("update_float_button".equals(event.type)) {
                        if (ball != null) {
                            ball.setState(event.allRead, event.pushRead);
                        }
                    }
                }
            });
        }
    }

    /**
     * Called when the game's Activity is destroyed; the ball made for it is released too.
     */
    public void unregisterEvents() {
        EventBus.getDefault().unregister(this);
        if (ball != null) {
            ball.release();
        }
    }

    public void hideBall(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ball != null) {
                    ball.hide();
                }
            }
        });
    }

    public void setBallVisible(Activity activity, final boolean visible) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ballEnabled = visible;
                if (ballEnabled) {
                    ball.show();
                    // show() already starts the countdown; refresh() restores full alpha and
                    // restarts it.
                    ball.refresh();
                } else {
                    ball.hide();
                }
            }
        });
    }

    /**
     * 根据渠道配置设置悬浮球的贴边位置、高度比例和是否显示
     */
    public void applyConfig(SdkInitApi.Data data) {
        try {
            if (data.getChannel_config().getShield_ball_position() != null) {
                // Any position other than "left" selects the right side.
                if (data.getChannel_config().getShield_ball_position().equals("left")) {
                    ballSide = FloatLogoWindow.SIDE_LEFT;
                } else {
                    ballSide = FloatLogoWindow.SIDE_RIGHT;
                }
            }

            if (data.getChannel_config().getShield_ball_height() != null) {
                // A non-numeric height throws, and the catch then skips the shield_ball check
                // below; a null data or channel config is caught the same way.
                ballHeightPercent = Integer.parseInt(data.getChannel_config().getShield_ball_height());
            }

            if (data.getChannel_config().getShield_ball() != null) {
                // Only "0" disables the ball; any other non-null value enables it.
                if (data.getChannel_config().getShield_ball().equals("0")) {
                    ballEnabled = false;
                } else {
                    ballEnabled = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
