/*
 * Copies plain text to the system clipboard, replacing the current primary clip; a null context
 * makes the call do nothing.
 */
package app.session;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public abstract class ClipboardUtil {

    public static void copyText(Context context, String text) {
        if (context != null) {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", text);
            cm.setPrimaryClip(clip);
        }
    }
}
