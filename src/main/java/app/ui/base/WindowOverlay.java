/*
 * Adds the view to the app window as a full-screen, centered layer and removes it again. The
 * attached flag from BaseOverlay makes a repeated show or hide do nothing. show adds the view to
 * the WindowManager, then calls onAttached and makes it visible. hide calls onDetached, hides the
 * view and then removes it. Exceptions in either method are printed and swallowed, so attached
 * stays unchanged when the add or remove throws.
 */
package app.ui.base;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

public abstract class WindowOverlay extends BaseOverlay {

    public WindowOverlay(Context context) {
        super(context);
    }

    public void hide() {
        try {
            if (attached) {
                onDetached();
                setVisibility(GONE);
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                wm.removeView(this);
                attached = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show() {
        try {
            if (!attached) {
                WindowManager.LayoutParams lpParam = new WindowManager.LayoutParams();
                lpParam.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                lpParam.format = PixelFormat.RGBA_8888;
                lpParam.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
                lpParam.gravity = Gravity.CENTER;
                lpParam.width = WindowManager.LayoutParams.MATCH_PARENT;
                lpParam.height = WindowManager.LayoutParams.MATCH_PARENT;
                // Display cutout mode exists only from Android P (API 28); on those devices the
                // overlay extends into short-edge cutouts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    lpParam.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }

                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                wm.addView(this, lpParam);
                onAttached();
                setVisibility(VISIBLE);
                attached = true;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }
}
