package smwl.debug;

import android.app.AlertDialog;
import android.content.Context;

import smwl.log.DebugLog;
import smwl.log.Logger;

/**
 * The debug panel (opened by 10 taps on a dialog title): shows the log flags and
 * the DebugLog traces in a plain dialog.
 */
public class DebugUtil {

    public static void showDebugPanel(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("isDebug=").append(Logger.isDebug)
                .append("\nisTestMode=").append(Logger.isTestMode)
                .append("\nsandBox=").append(Logger.sandBox).append('\n');
        for (String line : DebugLog.getLines()) {
            sb.append('\n').append(line);
        }
        new AlertDialog.Builder(context)
                .setTitle("Debug")
                .setMessage(sb.toString())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
