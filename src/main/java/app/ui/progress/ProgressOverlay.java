/*
 * Dims the whole screen, absorbs touches and centres a 320 dp wide ProgressView captioned
 * "Loading...". onAttached starts the spinner and shows the view; onDetached hides it and stops
 * the animation.
 */
package app.ui.progress;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.session.ResourceUtil;
import app.ui.base.WindowOverlay;

public class ProgressOverlay extends WindowOverlay {

    private ProgressView progress;

    public ProgressOverlay(Context context) {
        super(context);
    }

    @Override
    protected void onDetached() {
        progress.hide();
    }

    @Override
    protected void init(Context ctx) {
        // Set rules layout: full screen.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.setLayoutParams(param);
        // Alpha 0x32 is 50 of 255, about 20% opacity, over a dark gray of 40, 40, 40.
        this.setBackgroundColor(Color.argb(0x32, 0x28, 0x28, 0x28));
        this.setGravity(Gravity.CENTER);
        // Being clickable, the overlay consumes touches so views beneath it do not receive them.
        this.setClickable(true);

        // Add a main panel view with default size.
        this.progress = new ProgressView(ctx);
        int w = ResourceUtil.dpToPx(ctx, 320.0F);
        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.progress.setLayoutParams(param2);
        this.progress.setMessage("Loading...");
        this.addView(progress);
        // Resets the inherited attached flag once the child views are built.
        attached = false;
    }

    @Override
    protected void onAttached() {
        progress.startSpin();
    }
}
