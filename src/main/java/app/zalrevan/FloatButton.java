/*
 * Drives a floating account button on top of the FloatLogoWindow base. It builds a logo image, a
 * left FloatMenuView and a right FloatMenuView, and repaints them as state changes. State arrives
 * three ways: setState() supplies the message and notice states, EventBus events on the main
 * thread supply the gift flag and the unread count, and accelerometer readings call show() after a
 * run of strong movements. Changes to the logo go through refreshFloatButton(), and changes to the
 * menus go through refreshButtons(). The constructor registers a sensor listener and an EventBus
 * subscriber, and release() takes both away when the button is discarded.
 */
package app.zalrevan;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.session.ResourceUtil;
import app.store.UserInfoManager;
import smwl.event.LoginEvent;
import smwl.event.NameValue;

/**
 * Floating logo that appears after the device is shaken while an account is logged in. Its icon
 * depends on the unread count, message state, gift flag, account login types and snapped side.
 */
public class FloatButton extends FloatLogoWindow {
    /**
     * The Activity passed to the constructor, used to build the badge view and for the
     * multiple-login check.
     */
    private Context context;
    private FloatMenuView leftMenu;
    /**
     * The last accepted accelerometer reading, which the next accepted reading is compared with.
     * It starts at zero.
     */
    private float lastX;
    private float lastY;
    private float lastZ;
    private Sensor accelerometer;
    private FloatListener floatListener;
    /**
     * Set and cleared by LoginEvent. While true, the logo shows the warn icon unless there are
     * unread messages.
     */
    private boolean giftFlagShown;
    private ImageView floatImage;
    /**
     * Parsed from the customer_unread_num event. Any value above zero shows the badge with this
     * number.
     */
    private int unreadCount;
    private TextView badgeView;
    /**
     * Time of the last accepted reading. It starts at zero, so the first reading has a huge time
     * gap, gives a near-zero speed and only seeds lastX, lastY and lastZ.
     */
    private long lastShakeTime = 0L;
    /**
     * Counts strong movements and is never reset; only its value modulo 3 matters.
     */
    private int shakeCount = 0;
    /**
     * Counts every third strong movement and returns to zero at 3, so nine strong movements make
     * one show attempt.
     */
    private int shakeStep = 0;
    private FloatMenuView rightMenu;
    /**
     * Message state from setState(). The value 0 selects the warn icon.
     */
    private int messageState = 1;
    /**
     * Notice state from setState(), passed to the setNoticeIcon of both menus.
     */
    private int noticeState = 1;
    /**
     * True from show() until hide(). It makes a repeated show() return early.
     */
    private boolean shown = false;
    /**
     * Stays false until show() has run once, so shaking does nothing before the first show().
     * After a hide(), shaking can bring the button back.
     */
    private boolean shakeEnabled = false;
    private SensorManager sensorManager;
    private SensorEventListener shakeListener;

    public FloatButton(Activity activity, int location, int size, FloatListener listener) {
        super(activity, location, size);
        context = activity;
        this.floatListener = listener;

        // If the base constructor already built the menus through createLeftView/createRightView,
        // they were made before floatListener was assigned, so the listener is handed to them
        // here.
        if (leftMenu != null) {
            leftMenu.setFloatListener(listener);
        }
        if (rightMenu != null) {
            rightMenu.setFloatListener(listener);
        }

        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // One listener is registered per instance at the normal delivery rate, until release().
        sensorManager.registerListener(shakeListener = new SensorEventListener() {

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
                // Do nothing
            }

            @Override
            public void onSensorChanged(SensorEvent event) {
                Sensor sensor = event.sensor;

                if (!shakeEnabled) {
                    return;
                }

                // Shaking is ignored while the login account is empty or null.
                if (TextUtils.isEmpty(UserInfoManager.getInstance().getLoginAccount(activity))) {
                    return;
                }
                if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    float x = event.values[0];
                    float y = event.values[1];
                    float z = event.values[2];
                    long currentTime = System.currentTimeMillis();

                    long diffTime = currentTime - lastShakeTime;
                    // Readings less than 100 ms after the last accepted one are dropped without
                    // updating the last values. This keeps the difference always taken over more
                    // than 100 ms.
                    if (diffTime > 100) {
                        lastShakeTime = currentTime;
                        // Every third strong movement counts as a step; three steps show the button
                        float speed = Math.abs(x+y+z - lastX - lastY - lastZ) / diffTime * 10000;
                        // The speed is the change in the sum of the three axes, divided by the
                        // elapsed milliseconds and multiplied by 10000. Example: a sum change of 6
                        // over 150 ms gives 6 / 150 * 10000 = 400, which is above 300, so it
                        // counts. The same change over 250 ms gives 240 and does not count.
                        if (speed > 300) {
                            shakeCount++;
                            if (shakeCount % 3 == 0) {
                                shakeStep++;
                                if (shakeStep == 3) {
                                    // The step counter resets even when the button is already
                                    // shown, so shaking while it is visible does not build up
                                    // toward a later show.
                                    if (!shown) {
                                        show();
                                    }
                                    shakeStep = 0;
                                }
                            }
                        }

                        lastX = x;
                        lastY = y;
                        lastZ = z;
                    }
                }
            }
        }, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);

        // EventBus throws if the same subscriber is registered twice, which this check prevents.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    /**
     * Looks up a drawable by name through ResourceUtil. Without a context it returns 0, and
     * setBackgroundResource treats 0 as no background.
     */
    private int getResourceId(String name) {
        return getContext() != null ? ResourceUtil.getDrawableId(getContext(), name) : 0;
    }
    /**
     * The badge is created and added to logoView on the first call only. Later calls update only
     * its text, margin and visibility. On SIDE_LEFT it sits 28 dp from the left.
     */
    private void showBadge(View parent, ViewGroup logoView, int side, int count) {
        if (badgeView == null) {
            badgeView = new TextView(context);
            badgeView.setBackgroundResource(getResourceId("sm_red_circle_bg"));
            badgeView.setTextColor(Color.parseColor("#EEEEEE"));
            badgeView.setTextSize(ResourceUtil.spToPx(context, 4));
            badgeView.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(
                    ResourceUtil.dpToPx(getContext(), 16),
                    ResourceUtil.dpToPx(getContext(), 16)
            );
            badgeView.setLayoutParams(badgeParams);
            logoView.addView(badgeView, badgeParams);
        }

        badgeView.setText(String.valueOf(count));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) badgeView.getLayoutParams();

        if (side == SIDE_LEFT) {
            params.leftMargin = ResourceUtil.dpToPx(getContext(), 28);
        } else {
            params.leftMargin = 0;
        }

        badgeView.setVisibility(View.VISIBLE);
    }

    /**
     * Pushes the current notice state to whichever menus exist. Either may not have been created yet.
     */
    private void refreshButtons() {
        if (rightMenu != null) {
            rightMenu.updateAccountIcon();
            rightMenu.setNoticeIcon(noticeState);
            rightMenu.updateLabels();
        }

        if (leftMenu != null) {
            leftMenu.updateAccountIcon();
            leftMenu.setNoticeIcon(noticeState);
            leftMenu.updateLabels();
        }
    }
    /**
     * Chooses the logo icon in priority order. Unread messages come first, with the plain icon
     * plus a badge. Next comes the side-specific warn icon, when the message state is 0, the gift
     * flag is up or the account lacks multiple login types. Otherwise the plain icon is used.
     * Example: unreadCount 2 with the gift flag up still shows the plain icon and a badge of 2.
     * The image is created on the first call and kept.
     */
    private void refreshFloatButton() {
        if (floatImage == null) {
            floatImage = new ImageView(getContext());
            floatImage.setBackgroundResource(getResourceId("sm_ic_float_button"));

            RelativeLayout.LayoutParams floatParams = new RelativeLayout.LayoutParams(
                    ResourceUtil.dpToPx(getContext(), 44),
                    ResourceUtil.dpToPx(getContext(), 44)
            );
            floatImage.setLayoutParams(floatParams);
            floatImage.setAlpha(255);
        }

        // The badge is hidden on every refresh and shown again only in the unread branch, so a
        // count that drops to 0 removes it.
        if (badgeView != null) {
            badgeView.setVisibility(View.GONE);
        }

        if (unreadCount > 0) {
            floatImage.setBackgroundResource(getResourceId("sm_ic_float_button"));
            showBadge(floatImage, logoView, side, unreadCount);
        } else if (messageState == 0 || giftFlagShown || !UserInfoManager.getInstance().hasMultipleLoginTypes(context)) {
            if (side == SIDE_LEFT) {
                floatImage.setBackgroundResource(getResourceId("sm_ic_float_button_left_warn"));
            } else {
                floatImage.setBackgroundResource(getResourceId("sm_ic_float_button_right_warn"));
            }
        } else {
            floatImage.setBackgroundResource(getResourceId("sm_ic_float_button"));
        }
    }

    /**
     * Stores both states, then repaints the logo and pushes the notice state to the menus. Only
     * the notice state reaches the menus; the message state affects only the logo icon.
     */
    public void setState(int messageState, int noticeState) {
        this.messageState = messageState;
        this.noticeState = noticeState;

        refreshFloatButton();
        refreshButtons();
    }
    /**
     * Undoes the half-width shift from onLeftSnapped/onRightSnapped and any scaling, so the whole
     * logo shows while pressed. Alpha is left as it is.
     */
    @Override
    protected void onLogoPressed(int side, View logoView) {
        logoView.clearAnimation();
        logoView.setTranslationX(0f);
        logoView.setScaleX(1f);
        logoView.setScaleY(1f);
    }
    @Override
    protected void onLogoShown(View floatView) {
        refreshButtons();
    }

    @Override
    protected void onLogoMoved(View logoView, boolean isMoving, boolean immediate, float shrinkPortion) {

    }

    @Override
    public void hide() {
        super.hide();
        // Clearing the flag lets a later show() call or a shake bring the button back.
        shown = false;
    }

    /**
     * Each time a menu is attached, the account icon, notice icon and labels are applied again to
     * every existing menu.
     */
    @Override
    protected void onLeftViewAttached(View leftView) {
        refreshButtons();
    }

    @Override
    protected void onRightViewAttached(View rightView) {
        refreshButtons();
    }

    @Override
    public void onLeftSnapped(View v) {
        // Moves the logo left by half its width and dims it to 30% opacity. getWidth() / 2 is
        // integer division, so a width of 89 gives -44.
        v.setTranslationX(-(v.getWidth() / 2));
        v.setAlpha(0.3F);
    }
    @Override
    public void onRightSnapped(View v) {
        // Mirrors onLeftSnapped with a shift to the right.
        v.setTranslationX(v.getWidth() / 2);
        v.setAlpha(0.3F);
    }

    /**
     * The new menu starts with the current account and notice icons. Its labels follow once
     * onLeftViewAttached calls refreshButtons().
     */
    @Override
    protected View createLeftView() {
        // A new menu replaces the field on each call.
        leftMenu = new FloatMenuView(getActivity(), SIDE_LEFT, floatListener);
        leftMenu.updateAccountIcon();
        leftMenu.setNoticeIcon(noticeState);
        return leftMenu;
    }
    /**
     * Wraps the image that refreshFloatButton() creates, if it is not there yet, in a wrapping
     * RelativeLayout. The badge is added later by showBadge.
     */
    @Override
    protected ViewGroup createLogoView() {
        RelativeLayout logoLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        logoLayout.setLayoutParams(params);

        refreshFloatButton();
        logoLayout.addView(floatImage);

        return logoLayout;
    }
    @Override
    protected View createRightView() {
        rightMenu = new FloatMenuView(getActivity(), SIDE_RIGHT, floatListener);
        rightMenu.updateAccountIcon();
        rightMenu.setNoticeIcon(noticeState);
        return rightMenu;
    }

    @Override
    protected void onDetached() {
    }


    /**
     * Stops shake detection and takes this button and its menus off the event bus, so that a
     * button replaced by a newer one, or left by a destroyed Activity, no longer holds it.
     */
    public void release() {
        sensorManager.unregisterListener(shakeListener);
        EventBus.getDefault().unregister(this);
        if (leftMenu != null) {
            EventBus.getDefault().unregister(leftMenu);
        }
        if (rightMenu != null) {
            EventBus.getDefault().unregister(rightMenu);
        }
    }

    @Override
    public void show() {
        // A second show() while shown does nothing, so shakes do not re-show or refresh an already
        // visible button.
        if (shown) {
            return;
        }
        super.show();
        shown = true;
        // Repainting after super.show() brings in any state that changed while the button was
        // hidden.
        refreshFloatButton();

        if (!shakeEnabled) {
            shakeEnabled = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        // Only the flag is stored here. The icon changes on the next refreshFloatButton(), for
        // example after setState(), a side change or an unread-count event.
        if (loginEvent != null){
            if ("show_gift_flag".equals(loginEvent.type)) {
                giftFlagShown = true;
            } else if ("hide_gift_flag".equals(loginEvent.type)) {
                giftFlagShown = false;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NameValue nameValue) {
        if (nameValue != null) {
            if ("customer_unread_num".equals(nameValue.key)) {
                // An empty or null value, "0" and any non-integer text all give 0. "12" gives 12
                // and a badge of 12. A negative number is stored as it is but shows no badge,
                // since only counts above 0 do.
                if (TextUtils.isEmpty(nameValue.value) || nameValue.value.equals("0")) {
                    unreadCount = 0;
                } else {
                    try {
                        unreadCount = Integer.parseInt(nameValue.value);
                    } catch (NumberFormatException e) {
                        unreadCount = 0;
                    }
                }
                refreshFloatButton();
            }
        }
    }
    /**
     * Repainting on a side change swaps between the left and right warn icons and moves the badge
     * margin.
     */
    @Override
    protected void onSideRight() {
        refreshFloatButton();
    }

    @Override
    protected void onSideLeft() {
        refreshFloatButton();
    }
}
