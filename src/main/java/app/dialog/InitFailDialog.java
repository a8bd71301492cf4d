/*
 * Shows one shared dialog that reports a failed start-up and offers a retry button. getInstance
 * builds or reuses it for an activity, setRetryListener stores the callback, and showing the
 * dialog runs onCreate, which sets the locale and builds the view. Neither the back key nor a
 * touch outside closes it. A click on the button calls the stored listener.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import app.session.ActivityUtils;
import app.session.LocaleHelper;
import app.session.ResourceUtil;

public class InitFailDialog extends Dialog {
    private Activity activity;
    public static InitFailDialog instance;

    public interface RetryListener {
        void onRetry();
    }

    private static RetryListener retryListener;

    private InitFailDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * The first call builds the dialog, and so does a call once the activity it was built on is
     * finishing or destroyed; every other call returns that same dialog. The retry listener is
     * shared, so a rebuilt dialog keeps it.
     */
    public static InitFailDialog getInstance(Activity activity) {
        if (instance == null || !ActivityUtils.isActivityValid(instance.activity)) {
            instance = new InitFailDialog(activity);
        }
        return instance;
    }

    /**
     * Left empty, with no call to super, so the back key never dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Runs before initView, so whatever locale it sets is in place when the layout is inflated
        // and its strings are resolved.
        LocaleHelper.initLocale(activity);
        initView();
    }

    private void initView() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

        // requestFeature must come before setContentView below, because Android throws once
        // content has been set, so this order matters.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);

        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
        dialogWindow.setAttributes(lp);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is looked up by resource name at run time and inflated with no parent. The
        // params passed to setContentView then give it a width of 200dp, converted to pixels for
        // the screen density.
        LinearLayout layout = (LinearLayout) inflater.inflate(ResourceUtil.getLayoutId(activity, "sm_init_fail_layout"), null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = ResourceUtil.dip2px(activity, 200.0F);
        setContentView(layout, layoutParams);
        setCanceledOnTouchOutside(false);

        //初始化关键控件
        Button btnRetry = (Button) findViewById(ResourceUtil.getId(activity, "btn_bundle_check"));
        // Fill and stroke share one colour, so the button shows as a solid rounded rectangle with
        // 10-pixel corners and a 10-pixel outline.
        btnRetry.setBackground(createBackground(10, Color.parseColor("#50AFCB"), Color.parseColor("#50AFCB"), true, 10));
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the static listener, so the callback set most recently through
                // setRetryListener runs, even if it was set on an earlier instance.
                retryListener.onRetry();
            }
        });
    }

    /**
     * Builds a rounded rectangle whose eight corner radii, x and y for each corner, all get the
     * same value in pixels. With hasFill false the fill is colour 0, fully transparent, and only
     * the stroke shows. For example, radius 10 with stroke width 10 gives 10-pixel corners and a
     * 10-pixel outline.
     */
    public GradientDrawable createBackground(int radius, int bgColor, int strokeColor, boolean hasFill, int strokeWidth) {
        int r = radius;
        //四个角的数值
        float[] radiusMatrix = new float[]{r, r, r, r, r, r, r, r};
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadii(radiusMatrix);
        //填充色
        int transparent = 0;
        gd.setColor(hasFill ? bgColor : transparent);
        //描边和宽度
        gd.setStroke(strokeWidth, strokeColor);
        return gd;
    }

    /**
     * Writes the static field shared by every instance and returns the static instance, so the
     * call chains after getInstance.
     */
    public InitFailDialog setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
        return instance;
    }
}
