package mobi.zendanix.integrate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The SDK's button, inflated from layouts; it behaves as a plain Button.
 */
public class SmButton extends Button {

    public SmButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
