/*
 * Asks the user how to handle a WebView SSL error through an AlertDialog that is built on the main
 * thread, with its texts taken from ResourceUtil.
 */
package app.session;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;

public abstract class SslErrorHelper {

    /**
     * Shows a continue or cancel prompt for a WebView SSL error and passes the user's choice to
     * proceed() or cancel(). Does nothing when the activity is gone.
     */
    public static void showSslErrorDialog(final SslErrorHandler handler, final Activity activity) {
        // Checked on the calling thread before the dialog task is posted; an invalid activity gets
        // no dialog, and the handler gets no call.
        if (!ActivityUtils.isActivityValid(activity)) {
            return;
        }
        // Posted to the main thread because dialogs must be created and shown on the UI thread.
        TaskExecutor2.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(ResourceUtil.getString(activity, "ssl_error"));
                builder.setPositiveButton(ResourceUtil.getString(activity, "ssl_continue"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.proceed();
                    }
                });
                builder.setNegativeButton(ResourceUtil.getString(activity, "ssl_cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                // Back is handled on key release only, so a press and its release do not both
                // cancel. It calls cancel() and dismisses the dialog, and returning true stops the
                // default back handling.
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            handler.cancel();
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                // No reference to the dialog is kept; the button listeners rely on AlertDialog
                // dismissing itself after a click.
                final AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }
}
