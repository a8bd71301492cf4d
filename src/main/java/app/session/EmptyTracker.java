/*
 * Accepts tracking events and discards them: sendEvent has no body.
 */
package app.session;

import android.content.Context;

public abstract class EmptyTracker {

    public static void sendEvent(Context context, String event, String memo) {
    }

}
