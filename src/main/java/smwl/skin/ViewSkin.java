/*
 * Applies one skin group from SkinManager.skinMap to a View. It sets visibility, then a
 * background: an image from the unpacked skin folder, a pressed/selected color list, or a single
 * color, with optional rounded corners. The subclasses shown call this first and then add their
 * own keys; getCornerLayout() lets them pick which corners are rounded.
 */
package smwl.skin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ViewSkin {
    private View view;

    public ViewSkin(View view) {
        this.view = view;

    }
    /**
     * Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, the order
     * GradientDrawable.setCornerRadii expects. Layout 1 rounds the two left corners, layout 2 the
     * two right ones, and any other value all four, each with a 360 px radius.
     */
    private float[] getCornerRadii(int layout) {
        if (1 == layout) {
            return new float[]{360.0F, 360.0F,0f, 0f,0f, 0f,360.0F, 360.0F};
        } else return (2 == layout) ? new float[]{0f, 0f, 360.0F, 360.0F,360.0F, 360.0F,0f, 0f} : new float[]{360.0F, 360.0F,360.0F, 360.0F,360.0F, 360.0F,360.0F, 360.0F};
    }
    protected int getCornerLayout() {
        return 0;
    }

    public boolean applySkin(Context context, String skinKey) {
        if(view == null || skinKey == null || SkinManager.skinMap == null) {
            return false;
        }
        Map map = (HashMap)SkinManager.skinMap.get(skinKey);
        boolean applied = false;
        String bgColorNormal = null;
        String bgColorSelect = null;
        String bgImage = null;
        boolean useBgShape = false;

        boolean isVisible = true;
        if (map != null) {
            for (Map.Entry<String,String> entry : ((Map<String, String>) map).entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // visiable must be exactly "1" to keep the view visible; any other value hides it.
                // This key alone does not make the result true.
                if ("visiable".equals(key)) {
                    isVisible = "1".equals(value);
                } else if ("bg_color".equals(key)) {
                    applied = true;
                    bgColorNormal = value;
                } else if ("bg_color_select".equals(key)) {
                    applied = true;
                    bgColorSelect = value;
                } else if ("bg_img".equals(key)) {
                    applied = true;
                    bgImage = value;
                } else if ("bg_shape".equals(key)) {
                    applied = true;
                    // Only "2" turns on rounded corners, though the key counts as applied for any
                    // value. Rounding affects only the color backgrounds, not bg_img.
                    useBgShape = "2".equals(value);
                }
            }
        }

        // Visibility is set on every call, so a view hidden earlier becomes visible again under a
        // group without visiable.
        this.view.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        // bg_img wins over the colors. Example: "btn/ok.png" loads <external
        // cache>/skin-test/btn/ok.png. A file Android cannot decode gives a null background.
        if (bgImage != null) {
            File cacheDir = context.getExternalCacheDir();
            String imagePath = cacheDir + "/skin-test/" + bgImage;
            this.view.setBackground(Drawable.createFromPath(imagePath));
        } else if (bgColorSelect != null && bgColorNormal != null) {
            int[][] states = new int[3][];
            states[0] = new int[]{android.R.attr.state_pressed};
            states[1] = new int[]{android.R.attr.state_selected};
            states[2] = new int[0];

            int[] colors = new int[]{
                    Color.parseColor(bgColorSelect),
                    Color.parseColor(bgColorSelect),
                    Color.parseColor(bgColorNormal)
            };
            ColorStateList colorStateList = new ColorStateList(states, colors);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(colorStateList);
            if(useBgShape) {
                drawable.setCornerRadii(this.getCornerRadii(getCornerLayout()));
            }
            this.view.setBackground(drawable);
        } else if(bgColorNormal != null) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor(bgColorNormal));
            if(useBgShape) {
                drawable.setCornerRadii(this.getCornerRadii(getCornerLayout()));
            }
            this.view.setBackground(drawable);
        }

        return applied;
    }
}
