/*
 * Formats the current date as yyyyMMdd and millisecond times as yyyy-MM-dd HH:mm:ss in the default
 * time zone.
 */
package app.session;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class TimeFormatUtil {

    private static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Synchronized because each shared SimpleDateFormat must not be used by two threads at once.
     */
    public static synchronized String todayCompact() {
        return compactDateFormat.format(new Date(System.currentTimeMillis()));
    }

    public static synchronized String formatTime(long time) {
        return dateTimeFormat.format(time);
    }
}
