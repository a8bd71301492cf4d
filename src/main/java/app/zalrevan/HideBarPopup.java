/*
 * Shows a bar at the top of the activity's root view. The bar is inflated from sm_hide_layout,
 * full width and 60 dp tall. It does not take focus and has a transparent background.
 */
package app.zalrevan;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.session.ActivityUtils;
import app.session.ResourceUtil;

public class HideBarPopup extends PopupWindow {

    private Activity activity;
    private View contentView;

    public HideBarPopup(Activity activity) {
        super();
        this.activity = activity;
        this.contentView = LayoutInflater.from(activity).inflate(
                ResourceUtil.getLayoutId(activity, "sm_hide_layout"),
                null
        );
        initView();
    }
    private void initView() {
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(ResourceUtil.dpToPx(activity, 60f));
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Uses the activity passed here as the anchor, not the one from the constructor. The popup is
     * posted to the UI thread only when ActivityUtils reports the activity valid; otherwise
     * nothing shows, though this is still returned.
     */
    public HideBarPopup show(Activity activity) {
        if (ActivityUtils.isActivityValid(activity)) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    HideBarPopup.this.showAtLocation(ResourceUtil.getRootView(activity), Gravity.TOP, 0, 0);
                }
            });
        }
        return this;
    }

    public void dismiss() {
        super.dismiss();
    }
}
