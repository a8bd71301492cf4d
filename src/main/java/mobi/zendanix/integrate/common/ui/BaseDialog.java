/*
 * Provides a full-screen dialog base with a shared title bar (left icon, title, right icon,
 * dividing line) and a frame into which each subclass inflates the layout named by getLayoutName.
 * Setup happens on first show: super.show triggers onCreate, which sets the locale and runs
 * initView. initView inflates the base layout, sizes it, wires the title icons, adds the subclass
 * content, calls initViews and then applies skins. Title icon clicks go to onLeftClick and
 * onRightClick, and any other view registered with this listener goes to onOtherClick. Each later
 * show re-sizes only if the screen orientation has changed.
 */
package mobi.zendanix.integrate.common.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendanix.overseas.sdk.R;

import app.session.LocaleHelper;
import app.session.ResourceUtil;
import app.session.ToastHelper;
import app.session.ViewUtil;
import smwl.skin.SkinManager;
import smwl.debug.DebugUtil;
import smwl.log.Logger;

/**
 * 带标题栏的弹窗基类，内容布局由子类提供
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    private ImageView leftIcon;
    /**
     * Counts title taps for the dialog's whole lifetime and is reset only when it reaches 10.
     */
    private int clickCount = 0;

    protected ImageView rightIcon;

    private TextView titleText;
    /**
     * Set by setRightIcon for the service drawable, and chooses the service skin instead of the
     * close skin for the right icon in initView.
     */
    protected boolean serviceIcon;

    private View titleBar;

    private View dividingLine;

    protected Context context;

    protected FrameLayout contentLayout;

    /**
     * Root of the subclass layout. findViewByName searches only here, so it is null until
     * addContentView has run.
     */
    protected View contentView;

    protected Activity ownerActivity;

    protected View rootView;

    /**
     * Label of the orientation whose size was last applied. Because it starts empty, the first
     * adjustSize call always applies its size.
     */
    private String orientationName = "";

    protected boolean titleBarHidden;

    /**
     * The context must be an Activity, because it is cast. requestWindowFeature is called here,
     * before any content is set, because Android rejects it after setContentView.
     */
    public BaseDialog(Context context) {
        super(context, ResourceUtil.getStyle(context, "base_dialog_style"));
        ownerActivity = (Activity) context;
        this.context = context;
        setOwnerActivity(ownerActivity);
        Window window = getWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawableResource(
            ResourceUtil.getColorId(context, "c50_black"));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 1.0f;
        layoutParams.dimAmount = 0.1f;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    /**
     * Lookups on the dialog itself return null, so views are reached through rootView, the title
     * fields or findViewByName.
     */
    @Override
    public View findViewById(int id) {
        return null;
    }

    /**
     * Must run after rootView is inflated, because the content frame is found there. initViews is
     * called last, so subclasses can look up their views and replace sizes set earlier in
     * initView.
     */
    private void addContentView(LayoutInflater inflater) {
        contentView = inflater.inflate(
            ResourceUtil.getLayoutId(ownerActivity, getLayoutName()), null);
        contentLayout = rootView.findViewById(
            ResourceUtil.getId(ownerActivity, "base_content_layout"));
        int orientation = ownerActivity.getResources()
            .getConfiguration().orientation;
        // Side padding follows the configuration orientation: 64dp in landscape and 32dp
        // otherwise.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int padding = ResourceUtil.dp(context, 64);
            contentView.setPadding(padding, 0, padding, 0);
        } else {
            int padding = ResourceUtil.dp(context, 32);
            contentView.setPadding(padding, 0, padding, 0);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        contentLayout.addView(contentView, layoutParams);
        initViews();
    }

    /**
     * The order matters. adjustSize replaces the MATCH_PARENT params from setFullScreen, because
     * orientationName starts empty. initViews runs inside addContentView, so a hideTitleBar call
     * there is seen by the title skin check below.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) ownerActivity
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(ResourceUtil.getLayoutId(ownerActivity,
            "sm_base_dialog_layout"), null);
        setContentView(rootView);
        setFullScreen();
        adjustSize();
        titleBar = rootView.findViewById(getIdByName("lay_title_base"));
        dividingLine = rootView.findViewById(getIdByName("view_line_base"));
        leftIcon = rootView.findViewById(getIdByName("iv_top_left_base"));
        rightIcon = rootView.findViewById(getIdByName("iv_top_right_base"));
        titleText = rootView.findViewById(getIdByName("tv_title_base"));
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        ViewUtil.setPressAlpha(leftIcon, 0.8f);
        ViewUtil.setPressAlpha(rightIcon, 0.8f);
        // The content is added before the skin step, so setRightIcon and hideTitleBar calls made
        // in initViews decide which title skins are applied.
        addContentView(inflater);
        SkinManager.applySkin(context, rootView, "default_conf.page");
        // Title skins are applied only while the title bar is shown. Once hideTitleBar has run,
        // the title views keep their layout styling.
        if (!titleBarHidden) {
            SkinManager.applySkin(context, titleBar, "default_conf.title_bar");
            SkinManager.applySkin(context, titleText,
                "default_conf.title_bar.title");
            SkinManager.applySkin(context, leftIcon,
                "default_conf.title_bar.icon_back");
            SkinManager.applySkin(context, dividingLine,
                "default_conf.title_bar.dividing_line");
            if (serviceIcon) {
                SkinManager.applySkin(context, rightIcon,
                    "default_conf.title_bar.icon_service");
            } else {
                SkinManager.applySkin(context, rightIcon,
                    "default_conf.title_bar.icon_close");

            }
        }
        setupTitleClick();
    }

    /**
     * Chooses portrait or landscape by comparing the display's pixel height with its width, not
     * from the configuration value that is logged.
     */
    private void adjustSize() {
        // Does nothing until initView has inflated rootView.
        if (rootView != null) {
            // This local label shadows the field so it can be compared with the last applied
            // label.
            String orientationName;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ownerActivity.getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
            int widthPxs = displayMetrics.widthPixels;
            int heightPxs = displayMetrics.heightPixels;

            FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            Logger.info("orientation" + "=" + ownerActivity.getResources()
                .getConfiguration().orientation);
            // Portrait uses screen width minus 20dp for the width and the screen width again for
            // the height. For example, with a screen width of 1080 and 20dp equal to 60px, the box
            // is 1020 by 1080. Landscape uses 70% of the screen width and the screen height minus
            // 50 raw pixels.
            if (heightPxs > widthPxs) {
                layoutParams.width = ResourceUtil.getScreenWidth(ownerActivity) - ResourceUtil.dp(ownerActivity, 20);
                layoutParams.height = ResourceUtil.getScreenWidth(ownerActivity);
                orientationName = "竖屏";
            } else {
                orientationName = "横屏";
                layoutParams.width = (int) (ResourceUtil.getScreenWidth(ownerActivity) * 0.7);
                layoutParams.height = ResourceUtil.getScreenHeight(ownerActivity) - 50;
            }
            // 方向未变化时不重复设置大小
            if (!orientationName.equals(this.orientationName)) {
                Logger.info("设置dialog大小===" + orientationName);

                this.orientationName = orientationName;

                layoutParams.gravity = Gravity.CENTER;
                rootView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 点击标题10次后打开调试面板
     */
    private void setupTitleClick() {
        if (titleText != null) {
            titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps need not come close together in time. The count goes back to 0 after
                    // the panel opens, so every tenth tap opens it.
                    clickCount++;
                    if (clickCount >= 10) {
                        clickCount = 0;
                        DebugUtil.showDebugPanel(context);
                    }
                }
            });
        }
    }

    /**
     * The eight radii are four corners, each with an x and a y value, all set to radius. When
     * filled is false the fill is transparent, and only the stroke of borderWidth and borderColor
     * shows.
     */
    protected GradientDrawable createRoundDrawable(int radius,
        int backgroundColor, int borderColor, boolean filled, int borderWidth) {
        float[] radii = new float[]{radius, radius, radius, radius, radius,
            radius, radius, radius};
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        drawable.setColor(filled ? backgroundColor : Color.TRANSPARENT);
        drawable.setStroke(borderWidth, borderColor);
        return drawable;
    }

    /**
     * Searches only the subclass content, not the title bar, and works from initViews onward.
     */
    public <T extends View> T findViewByName(String name) {
        int id = getIdByName(name);
        return contentView.findViewById(id);
    }

    protected abstract void initViews();

    protected abstract void onLeftClick();

    protected abstract void onRightClick();

    protected abstract void onOtherClick(View view);

    protected abstract String getLayoutName();

    /**
     * Replaces the rootView params with a centered box that is 340dp wide and wraps its height. It
     * needs rootView, so call it from initViews or later.
     */
    protected void setFixedWidth() {

        FrameLayout.LayoutParams layoutParams =
            new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.width = ResourceUtil.dp(ownerActivity, 340);
        layoutParams.gravity = Gravity.CENTER;
        rootView.setLayoutParams(layoutParams);
    }

    /**
     * Makes both rootView and the dialog window match the parent. initView then lets adjustSize
     * replace the rootView params with sized ones, while the window stays full size.
     */
    public void setFullScreen() {
        FrameLayout.LayoutParams layoutParams =
            new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        rootView.setLayoutParams(layoutParams);

        Window window = BaseDialog.this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    /**
     * Returns 0 when there is no context.
     */
    public int getIdByName(String name) {
        if (context != null) {
            return ResourceUtil.getId(context, name);
        }
        return 0;
    }

    public int getDrawableByName(String name) {
        return ResourceUtil.getDrawableId(context, name);
    }

    public String getStringByName(String name) {
        if (context != null) {
            return ResourceUtil.getString(context, name);
        }
        return "";
    }

    public void setTitleText(String name) {
        titleText.setText(name);
    }

    /**
     * Needs the title views, so call it from initViews or later. Only the service drawable sets
     * serviceIcon, and nothing clears it. It changes the right-icon skin only if it is set before
     * initView's skin step, that is, from initViews.
     */
    public void setRightIcon(int resId) {
        rightIcon.setImageResource(resId);
        if (resId == R.drawable.sm_ic_service) {
            serviceIcon = true;
        }
    }

    /**
     * The flag is recorded even before the title views are found, but visibility changes only for
     * views already found. When called from initViews, it also stops the title skins from being
     * applied.
     */
    public void hideTitleBar() {
        titleBarHidden = true;
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
        if (dividingLine != null) {
            dividingLine.setVisibility(View.GONE);
        }
    }

    public void hideLeftIcon() {
        leftIcon.setVisibility(View.GONE);
    }

    public void hideRightIcon() {
        rightIcon.setVisibility(View.GONE);
    }

    public void showToast(String msg) {
        ToastHelper.getInstance().showToast(ownerActivity, msg);
    }

    /**
     * Dispatches by id: the two title icons go to their own handlers, and any other view that a
     * subclass registers with this listener goes to onOtherClick.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == getIdByName("iv_top_left_base")) {
            onLeftClick();
        } else if (v.getId() == getIdByName("iv_top_right_base")) {
            onRightClick();
        } else {
            onOtherClick(v);
        }
    }

    /**
     * On first show, super.show runs onCreate, which already sizes the dialog. The adjustSize call
     * that follows then changes nothing unless the orientation has changed since.
     */
    @Override
    public void show() {
        super.show();
        adjustSize();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The locale is set before super.onCreate and initView, so it comes before every layout
        // inflation and string lookup in setup.
        LocaleHelper.initLocale(ownerActivity);
        super.onCreate(savedInstanceState);
        // Touches outside the dialog do not cancel it.
        setCanceledOnTouchOutside(false);
        Logger.log("【 Page 】", "show dialog: " + getClass().getName());
        initView();
    }
}
