/*
 * Shows a centered dialog that counts down a number of seconds until the server opens. It displays
 * the notice title, the notice content as HTML, and up to two link buttons that the notice
 * switches on or off. The constructor copies the notice fields into instance fields before calling
 * initViews, which reads them to set the buttons and then starts the countdown. When the timer
 * reaches zero it posts a LoginEvent of type "countdown_finish" on the default EventBus and
 * dismisses itself. The close icon asks for confirmation and then ends the activity task and the
 * process.
 */
package smwl.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendanix.overseas.sdk.R;

import mobi.zendanix.integrate.account.api.SdkInitApi;
import mobi.zendanix.integrate.common.ui.MessageTipsDialog;
import mobi.zendanix.integrate.game.method.GameMethod;

import org.greenrobot.eventbus.EventBus;

import app.session.DialogHelper;
import app.session.ResourceUtil;
import smwl.event.LoginEvent;
import smwl.skin.SkinManager;

public class CountdownDialog extends Dialog {

    /**
     * Cast from the constructor context, so the dialog must be created with an Activity; the exit
     * confirmation uses it to finish the task.
     */
    private Activity activity;
    private View containerView;
    private TextView subTitleView;
    private TextView contentView;
    private TextView countdownView;
    private ImageView closeImage;

    private TextView leftButton;
    private TextView rightButton;
    private ImageView leftImage;
    private ImageView rightImage;

    /**
     * Kept so that startCountdown can cancel a running timer before it builds a new one.
     */
    private CountDownTimer countDownTimer;

    /**
     * Seconds left until opening, as passed to the constructor; startCountdown multiplies it by
     * 1000 for the timer.
     */
    private long openTime;

    private String title;
    private String content;
    /**
     * The switch values 1 and 0 each have a branch in initViews; any other value leaves the button
     * as the layout defines it, with no text, listener or skin set here.
     */
    private int leftBtnSwitch;
    private String leftBtnName;
    private String leftBtnLink;
    private int rightBtnSwitch;
    private String rightBtnName;
    private String rightBtnLink;

    public CountdownDialog(Context context, SdkInitApi.Data.ServerOpenNotice openNotice, long openTime) {
        super(context, R.style.custom_dialog);
        // Passing a context that is not an Activity throws ClassCastException here.
        activity = (Activity) context;
        setContentView(ResourceUtil.getLayout(context, "sm_server_open_dialog_layout"));
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
            // A transparent window background means only the layout's own background is drawn, not
            // the default dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        this.openTime = openTime;

        // These fields must be filled before initViews runs, because it reads them to set text and
        // button visibility.
        title = openNotice.title;
        content = openNotice.content;
        leftBtnSwitch = openNotice.leftBtnSwitch;
        leftBtnName = openNotice.leftBtnName;
        leftBtnLink = openNotice.leftBtnLink;
        rightBtnSwitch = openNotice.rightBtnSwitch;
        rightBtnName = openNotice.rightBtnName;
        rightBtnLink = openNotice.rightBtnLink;
        initViews();
    }

    private void initViews() {
        // Neither back nor a touch outside closes the dialog; it ends only when the timer finishes
        // or the exit confirmation is accepted.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        containerView = findViewById(ResourceUtil.getId(getContext(), "layout_container"));
        View contentLayout = findViewById(ResourceUtil.getId(getContext(), "content_layout"));

        subTitleView = findViewById(ResourceUtil.getId(getContext(), "tv_sub_title"));
        // A null title or content keeps whatever text the layout already holds.
        if(title != null)
            subTitleView.setText(title);
        contentView = findViewById(ResourceUtil.getId(getContext(), "tv_content"));
        if(content != null)
            contentView.setText(Html.fromHtml(content));
        countdownView = findViewById(ResourceUtil.getId(getContext(), "tv_countdown"));

        closeImage = findViewById(ResourceUtil.getId(getContext(), "iv_quit"));
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showCheckDialog(activity,
                        ResourceUtil.getString(getContext(),"exit_game"),
                        "Yes",
                        "No",
                        false,
                        new MessageTipsDialog.ConfirmListener() {
                            @Override
                            public void confirm() {
                                dismiss();
                                // finishAffinity closes this activity and the ones below it in the
                                // same task; System.exit then ends the whole process.
                                activity.finishAffinity();
                                activity.finish();
                                System.exit(0);
                            }
                        });
            }
        });

        leftImage = findViewById(ResourceUtil.getId(getContext(), "iv_left_img"));
        rightImage = findViewById(ResourceUtil.getId(getContext(), "iv_right_img"));
        leftButton = findViewById(ResourceUtil.getId(getContext(), "tv_left"));
        rightButton = findViewById(ResourceUtil.getId(getContext(), "tv_right"));
        // An enabled button shows its name, passes its link to GameMethod with code 101 on tap,
        // and gets its skin.
        if(leftBtnSwitch == 1) {
            leftButton.setText(leftBtnName);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GameMethod.getInstance().invoke(101,leftBtnLink);
                }
            });
            SkinManager.applySkin(getContext(), leftButton, "countdown_dialog.left_button");
            SkinManager.applySkin(getContext(), leftImage, "countdown_dialog.left_btn_img");
        }
        if(leftBtnSwitch == 0) {
            leftButton.setVisibility(View.GONE);
            leftImage.setVisibility(View.GONE);
            // With the left button gone, the right button drops its END_OF rule so that it is no
            // longer placed relative to the hidden view.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rightButton.getLayoutParams();
            lp.removeRule(RelativeLayout.END_OF);
            rightButton.setLayoutParams(lp);
        }
        if(rightBtnSwitch == 1) {
            rightButton.setText(rightBtnName);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GameMethod.getInstance().invoke(101,rightBtnLink);
                }
            });
            SkinManager.applySkin(getContext(), rightButton, "countdown_dialog.right_button");
            SkinManager.applySkin(getContext(), rightImage, "countdown_dialog.right_btn_img");
        }
        if(rightBtnSwitch == 0) {
            rightButton.setVisibility(View.GONE);
            rightImage.setVisibility(View.GONE);
            // This mirrors the left-button case: the left button drops its START_OF rule when the
            // right button is gone.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) leftButton.getLayoutParams();
            lp.removeRule(RelativeLayout.START_OF);
            leftButton.setLayoutParams(lp);
        }

        // The countdown starts only after the views are bound, because each tick writes into
        // countdownView.
        startCountdown(countdownView, openTime);

        SkinManager.applySkin(getContext(), subTitleView, "countdown_dialog.countdown_title");
        SkinManager.applySkin(getContext(), countdownView, "countdown_dialog.countdown_time");
        SkinManager.applySkin(getContext(), closeImage, "countdown_dialog.close_img");
        SkinManager.applySkin(getContext(), contentLayout, "countdown_dialog.content_layout");
    }

    private void startCountdown(TextView countdownView, long openTime) {
        if (countDownTimer != null)
            countDownTimer.cancel();
        // The timer ticks once a second for openTime seconds, and onTick receives the remaining
        // milliseconds. For example, 3725 seconds remaining shows 01:02:05: 3725/3600 gives 1
        // hour, 125/60 gives 2 minutes, and 5 seconds are left.
        countDownTimer = new CountDownTimer(openTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The parameter is reused to hold whole seconds; integer division drops the
                // partial second.
                millisUntilFinished = millisUntilFinished / 1000;
                // %02d only pads to two digits, so hours are not capped and 100 or more hours
                // print as three digits.
                String formatTime = String.format("%02d:%02d:%02d", millisUntilFinished / 3600, (millisUntilFinished % 3600) / 60 , millisUntilFinished % 60);
                countdownView.setText(formatTime);
            }

            @Override
            public void onFinish() {
                // The event is posted before dismissing, so subscribers learn that the wait has
                // ended.
                EventBus.getDefault().post(new LoginEvent("countdown_finish"));
                dismiss();
            }
        }.start();
    }
}
