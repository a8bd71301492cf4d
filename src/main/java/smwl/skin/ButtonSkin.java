package smwl.skin;

import android.content.Context;
import android.widget.Button;

public class ButtonSkin extends TextViewSkin {
    private Button button;

    public ButtonSkin(Button view) {
        super(view);
        this.button = view;
    }
    private int cornerLayout;

    /**
     * cornerLayout is never assigned in this class, so 0 is returned and a rounded shape gets all
     * four corners rounded.
     */
    @Override
    protected int getCornerLayout() {
        return this.cornerLayout;
    }

    @Override
    public boolean applySkin(Context context, String key) {
        return super.applySkin(context, key);
    }
}
