package app.session;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Keeps the bind reminder text the server sends with a login (BIND_REMIND_POPUP) and shows it as
 * a tip. An empty text shows nothing.
 */
public class BindRemindManager {
    private static volatile BindRemindManager instance;

    private String remindText;

    public static BindRemindManager getInstance() {
        if (instance == null) {
            synchronized (BindRemindManager.class) {
                if (instance == null) {
                    instance = new BindRemindManager();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the text without showing it; showRemind shows it later.
     */
    public void update(Activity activity, String text) {
        remindText = text;
    }

    public void showBindRemind(Activity activity, String text) {
        update(activity, text);
        showRemind(activity);
    }

    public void showRemind(Activity activity) {
        if (!TextUtils.isEmpty(remindText)) {
            DialogHelper.showTipDialog(activity, remindText);
        }
    }
}
