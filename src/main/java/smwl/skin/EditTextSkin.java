/*
 * Extends text skinning to EditText hints. After TextViewSkin applies the background and text
 * colors, it reads placeholder_color from the view's skin group and sets it as the hint color. The
 * result is true if the base pass or this key applied anything.
 */
package smwl.skin;

import android.content.Context;
import android.graphics.Color;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

public class EditTextSkin extends TextViewSkin {
    private EditText editText;

    public EditTextSkin(EditText et) {
        super(et);
        this.editText = et;
    }

    @Override
    public boolean applySkin(Context context, String skinName) {
        boolean applied = super.applySkin(context, skinName);

        if (this.editText == null || skinName == null || SkinManager.skinMap == null) {
            return false;
        }

        HashMap<String, String> editTextStyles = (HashMap<String, String>) SkinManager.skinMap.get(skinName);
        String placeholderColor = null;

        if (editTextStyles != null) {
            for (Map.Entry<String, String> entry : editTextStyles.entrySet()) {
                String key = entry.getKey();
                if ("placeholder_color".equals(key)) {
                    applied = true;
                    placeholderColor = entry.getValue();
                }
            }
        }

        if (placeholderColor != null) {
            // Color.parseColor throws IllegalArgumentException on a value it cannot parse.
            this.editText.setHintTextColor(Color.parseColor(placeholderColor));
        }

        return applied;
    }
}
