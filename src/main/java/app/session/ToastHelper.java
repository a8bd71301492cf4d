/*
 * Shows a long, centered toast on the main thread by posting through TaskExecutor2.postToMain, so
 * it can be called from any thread.
 */
package app.session;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastHelper {

    private volatile static ToastHelper instance;
    private ToastHelper() {}
    public static ToastHelper getInstance() {
        if (instance == null) {
            synchronized (ToastHelper.class) {
                if (instance == null) {
                    instance = new ToastHelper();
                }
            }
        }
        return instance;
    }

    public void showToast(final Context context, final String message) {
        // A null context or an empty message shows nothing and posts nothing.
        if (context != null && !TextUtils.isEmpty(message)) {
            TaskExecutor2.getInstance().postToMain(new Runnable() {
                @Override
                public void run() {
                    // The context captured here is used later, when the main thread runs the task.
                    Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
        }
    }

}
