/*
 * Adds text colors to ViewSkin's background handling. It reads text_color and text_color_select
 * from the view's skin group and sets either a plain text color or a pressed/selected color list.
 * The result is true when the base pass or either key applied anything.
 */
package smwl.skin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class TextViewSkin extends ViewSkin {
    private TextView textView;

    public TextViewSkin(TextView textView) {
        super(textView);
        this.textView = textView;
    }
    @Override
    public boolean applySkin(Context context, String skinKey) {
        // The base pass runs first, so visibility and background are set before the text colors.
        boolean applied = super.applySkin(context, skinKey);
        if(textView == null || skinKey == null || SkinManager.skinMap == null) {
            return false;
        }

        HashMap<String, String> textViewSkin = (HashMap<String, String>) SkinManager.skinMap.get(skinKey);
        String defaultTextColor = null;
        String textColorSelect = null;

        if (textViewSkin != null) {
            for (Map.Entry<String, String> entry : textViewSkin.entrySet()) {
                String key = entry.getKey();
                if ("text_color".equals(key)) {
                    applied = true;
                    defaultTextColor = entry.getValue();
                } else if ("text_color_select".equals(key)) {
                    applied = true;
                    textColorSelect = entry.getValue();
                }
            }
        }
        // ColorStateList takes the first matching state set. Pressed or selected text therefore
        // uses text_color_select, and the empty last set catches every other state with
        // text_color. A text_color_select without text_color sets nothing, yet the method still
        // returns true.
        if (textColorSelect != null && defaultTextColor != null) {
            int[][] states = new int[3][];
            states[0] = new int[]{android.R.attr.state_pressed};
            states[1] = new int[]{android.R.attr.state_selected};
            states[2] = new int[0];
            int[] colors = new int[]{
                    Color.parseColor(textColorSelect),
                    Color.parseColor(textColorSelect),
                    Color.parseColor(defaultTextColor)
            };
            ColorStateList stateList = new ColorStateList(states, colors);
            this.textView.setTextColor(stateList);
        } else if (defaultTextColor != null) {
            this.textView.setTextColor(Color.parseColor(defaultTextColor));
        }
        return applied;
    }
}
