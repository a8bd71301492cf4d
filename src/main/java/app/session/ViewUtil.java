/*
 * Touch feedback helpers that set an OnTouchListener changing alpha or scale on press and
 * restoring it on release or cancel. Each setter replaces any touch listener the view had, so
 * calling setPressAlpha and then setPressScale on one view leaves only the scale effect.
 * applyPressEffect, setPressEffect, addTouchFeedback and applyClickEffect all forward to
 * setPressAlpha with the 0.8 default.
 */
package app.session;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback for clickable views. The touch listener never consumes the event, so clicks
 * still reach the view's OnClickListener.
 */
public abstract class ViewUtil {

    private static final float DEFAULT_PRESS_ALPHA = 0.8f;

    /**
     * The view is drawn with the given alpha while pressed.
     */
    public static void setPressAlpha(View view, final float alpha) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // ACTION_MOVE and other actions change nothing, so a finger sliding off the view
                // keeps it dimmed until up or cancel arrives.
                if (action == MotionEvent.ACTION_DOWN) {
                    v.setAlpha(alpha);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // Resets to 1f rather than the alpha the view had before the press, so a view
                    // already drawn at 0.5 comes back fully opaque after one tap.
                    v.setAlpha(1f);
                }
                return false;
            }
        });
    }

    public static void setPressAlpha(View view) {
        setPressAlpha(view, DEFAULT_PRESS_ALPHA);
    }

    public static void applyPressEffect(View view) {
        setPressAlpha(view);
    }

    public static void setPressEffect(View view) {
        setPressAlpha(view);
    }

    public static void addTouchFeedback(View view) {
        setPressAlpha(view);
    }

    public static void applyClickEffect(View view) {
        setPressAlpha(view);
    }

    /**
     * The view is scaled by the given factor while pressed.
     */
    public static void setPressScale(View view, final float scale) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    v.setScaleX(scale);
                    v.setScaleY(scale);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // Likewise resets to full size, not to any scale the view had before the
                    // press.
                    v.setScaleX(1f);
                    v.setScaleY(1f);
                }
                return false;
            }
        });
    }
}
