/*
 * Shows a spinner icon with a caption, inflated from the sm_progress_content_layout resource. The
 * view starts hidden; startSpin() gives the icon an endless rotation and shows it, and hide()
 * undoes both only when the view is not already gone.
 */
package app.ui.progress;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.session.ResourceUtil;

public class ProgressView extends LinearLayout {

    /**
     * Create a new instance of loading progress.
     *
     * @param context The initialized context.
     */
    public ProgressView(Context context) {
        super(context);
        bindViews(context);
    }

    private ImageView icon;
    private TextView label;

    private void bindViews(Context context) {
        LayoutInflater.from(context).inflate(ResourceUtil.getLayout(context, "sm_progress_content_layout"), this);
        // ProgressOverlay later replaces these params with a fixed width and wrapped height.
        this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.setGravity(Gravity.CENTER);
        // Starts GONE, so nothing shows until startSpin(); clickable so touches on the panel are
        // consumed.
        this.setVisibility(GONE);
        this.setClickable(true);
        // Both ids must exist in the inflated layout for setMessage and startSpin to work.
        this.icon = (ImageView) findViewById(ResourceUtil.getId(context, "iv_progress"));
        this.label = (TextView) findViewById(ResourceUtil.getId(context, "tv_progress"));
    }

    public final ProgressView setMessage(String msg) {
        label.setText(msg);
        return this;
    }

    public void hide() {
        // The visibility check makes a second hide() do nothing.
        if (this.getVisibility() != View.GONE) {
            this.setVisibility(GONE);
            icon.clearAnimation();
        }
    }

    public final void startSpin() {
        // One full turn around the icon's centre every 1000 ms at constant speed, repeating
        // without end.
        Animation anim = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setDuration(1000);
        anim.setInterpolator(new LinearInterpolator());
        icon.setAnimation(anim);
        this.setVisibility(VISIBLE);
    }
}
