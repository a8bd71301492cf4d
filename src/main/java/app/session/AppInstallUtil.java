/*
 * Reports whether a package is installed by asking PackageManager for its info; an empty or null
 * name, or any exception from the lookup, gives false.
 */
package app.session;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public abstract class AppInstallUtil {
    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            PackageManager manager = context.getPackageManager();
            manager.getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
