/*
 * Base view whose constructor calls the abstract init, so init runs before any subclass field
 * initializers; attached starts false for subclasses to track.
 */
package app.ui.base;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class BaseOverlay extends RelativeLayout {
    protected boolean attached = false;
    protected String label = "";

    public BaseOverlay(Context context) {
        super(context);
        init(context);
    }

    protected abstract void init(Context context);

    protected abstract void onAttached();

    protected abstract void onDetached();
}
