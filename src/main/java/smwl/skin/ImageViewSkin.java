/*
 * Adds the src key to ViewSkin's handling for an ImageView. The value is a path relative to the
 * unpacked skin-test folder in the external cache; it is loaded with Drawable.createFromPath and
 * set as the image. The result is true if the base pass or src applied anything.
 */
package smwl.skin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ImageViewSkin extends ViewSkin {
    private ImageView view;

    public ImageViewSkin(ImageView view) {
        super(view);
        this.view = view;
    }

    @Override
    public boolean applySkin(Context context, String skinKey) {
        boolean needsUpdate = super.applySkin(context, skinKey);

        if (view == null || skinKey == null || SkinManager.skinMap == null) {
            return false;
        }

        HashMap<String, String> styleMap = (HashMap<String, String>) SkinManager.skinMap.get(skinKey);
        String imagePath = null;

        if (styleMap != null) {
            for (Map.Entry<String, String> entry : styleMap.entrySet()) {
                String key = entry.getKey();
                if ("src".equals(key)) {
                    imagePath = entry.getValue();
                    needsUpdate = true;
                }
            }
        }

        if (imagePath != null) {
            File cacheDir = context.getExternalCacheDir();
            // Example: src "icons/logo.png" loads <external cache>/skin-test/icons/logo.png. If
            // that file cannot be decoded, createFromPath gives null and the image is cleared.
            String fullPath = cacheDir + "/skin-test/" + imagePath;
            Drawable drawable = Drawable.createFromPath(fullPath);
            view.setImageDrawable(drawable);
        }

        return needsUpdate;
    }

}
