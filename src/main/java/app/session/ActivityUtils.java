package app.session;

import android.app.Activity;

public abstract class ActivityUtils {

    /**
     * True while the activity can still show windows: not null, not finishing, not destroyed.
     */
    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
