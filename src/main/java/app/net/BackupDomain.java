/*
 * Switches request URLs from the primary SDK host to the backup host during a five-minute window.
 * The window starts when markBackupTime stores the current time in AccountStore, and
 * useBackupDomain checks it on each call. Sandbox builds always keep the original URL.
 */
package app.net;

import android.content.Context;

import smwl.log.Logger;
import app.session.AccountStore;

public abstract class BackupDomain {

    private static final String DOUBLE_DOMAIN_TIME = "seventDayTime";

    public static String useBackupDomain(Context context, String url) {
        if (Logger.sandBox) {
            return url;
        }
        if (isBackupActive(context)) {
            // String.replace swaps every occurrence, so the primary host name is also rewritten if
            // it appears in the path or query.
            url = url.replace("sdkhost.example", "backuphost.example");
            Logger.log("【 HTTPS 】", "### 使用备用域名: " + url);
        }
        return url;
    }

    // The backup domain stays in use for five minutes after it was marked.
    private static boolean isBackupActive(Context context) {
        if (context != null) {
            long backupTime = AccountStore.getLongValue(context, "https", DOUBLE_DOMAIN_TIME);
            Logger.debug("### isUseDoubleDomain() datetime: " + backupTime);
            // Example: marked at time T, a call at T+299999 ms uses the backup host and one at
            // T+300000 does not.
            if (System.currentTimeMillis() - backupTime < 300000) {
                return true;
            }
        }
        return false;
    }

    public static void markBackupTime(Context context) {
        if (context != null) {
            AccountStore.saveLongValue(context, "https", DOUBLE_DOMAIN_TIME, System.currentTimeMillis());
            Logger.debug("### saveDoubleDomainTime()");
        }
    }
}
