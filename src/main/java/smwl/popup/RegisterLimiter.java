/*
 * Decides whether a new registration is allowed, using limits from applyLimit and counts kept in
 * one preferences file through PrefsStore. canRegister and recordRegister both roll the period
 * over first: a new week clears the whole file, including the cooling stamp, and a new day sets
 * the day count to zero. canRegister refuses if the day count has reached dayLimit and fewer than
 * coolingTime+1 seconds have passed since the last registration. It also refuses if the week count
 * has reached weekLimit. recordRegister stamps the current time and adds one to both counts. A
 * limit of zero or less turns its check off.
 */
package smwl.popup;

import android.content.Context;

import java.util.Calendar;

import mobi.zendanix.integrate.account.api.SdkInitApi;

import smwl.log.Logger;
import app.session.PrefsStore;

public class RegisterLimiter {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private volatile static RegisterLimiter instance;
    private static final String kRegisterHelperFileName = "register_helper_file";
    private static final String kWeekTimeKey = "week_time_key";
    private static final String kDayRegisterKey = "day_register_key";
    private static final String kWeekRegisterKey = "week_register_key";
    private static final String kCoolingTimeKey = "cooling_time_key";
    /**
     * All three stay 0 until applyLimit runs, which leaves both checks off.
     */
    public int dayLimit = 0;
    public int weekLimit = 0;
    /**
     * Seconds, compared with whole seconds since the last registration.
     */
    public int coolingTime = 0;

    private RegisterLimiter() {
    }

    public static RegisterLimiter getInstance() {
        if (instance == null) {
            synchronized (RegisterLimiter.class) {
                if (instance == null) {
                    instance = new RegisterLimiter();
                }
            }
        }
        return instance;
    }

    private void resetRecords(Context context) {
        // Removes every key in this file, so the counts, the week start and the cooling stamp all
        // go.
        PrefsStore.getInstance().clear(context, kRegisterHelperFileName);
    }

    private long getWeekStartTime() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.clear(Calendar.MINUTE);
        cal.clear(Calendar.SECOND);
        cal.clear(Calendar.MILLISECOND);
        // Moves from today's midnight back to the locale's first day of the week, for example
        // Wednesday to the Sunday or Monday before it, at 00:00.
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        return cal.getTimeInMillis();
    }

    private long readCoolingTime(Context context) {
        return PrefsStore.getInstance().getLong(context, kRegisterHelperFileName, kCoolingTimeKey, 0L);
    }

    private int readDayCount(Context context) {
        return PrefsStore.getInstance().getInt(context, kRegisterHelperFileName, kDayRegisterKey, 0);
    }

    private int readWeekCount(Context context) {
        return PrefsStore.getInstance().getInt(context, kRegisterHelperFileName, kWeekRegisterKey, 0);
    }

    private long readWeekStart(Context context) {
        return PrefsStore.getInstance().getLong(context, kRegisterHelperFileName, kWeekTimeKey, 0L);
    }

    private boolean isSameDay(Context context) {
        // The cooling stamp is the last register's time: a day count from before midnight is past.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.clear(Calendar.MINUTE);
        cal.clear(Calendar.SECOND);
        cal.clear(Calendar.MILLISECOND);
        // A stored 0, meaning no registration yet, counts as a different day, so the day count is
        // reset.
        return readCoolingTime(context) >= cal.getTimeInMillis();
    }

    private boolean isSameWeek(Context context) {
        // Exact match only; a stored 0 never matches, so the first check of all clears the file
        // and saves the week start.
        return readWeekStart(context) == getWeekStartTime();
    }

    private void saveCoolingTime(Context context) {
        PrefsStore.getInstance().putLong(context, kRegisterHelperFileName, kCoolingTimeKey, System.currentTimeMillis());
    }

    private void incrementWeekCount(Context context) {
        int count = readWeekCount(context);
        PrefsStore.getInstance().putInt(context, kRegisterHelperFileName, kWeekRegisterKey, count + 1);
    }

    private void saveWeekStart(Context context) {
        PrefsStore.getInstance().putLong(context, kRegisterHelperFileName, kWeekTimeKey, getWeekStartTime());
    }

    public void applyLimit(SdkInitApi.Data.Limit limit) {
        // A null limit keeps whatever limits are already set.
        if (limit == null) {
            return;
        }
        this.dayLimit = limit.dayNum;
        this.weekLimit = limit.weekRegNum;
        this.coolingTime = limit.coolingTime;
        Logger.logWithTag(" ", "获取注册限制参数: dayNum = " + dayLimit + ", weekRegNum = " + weekLimit + ", coolingTime = " + coolingTime);
    }

    public boolean canRegister(Context context) {
        if (!isSameWeek(context)) {
            resetRecords(context);
            saveWeekStart(context);
        }
        // A new day starts the day count again.
        if (!isSameDay(context)) {
            PrefsStore.getInstance().putInt(context, kRegisterHelperFileName, kDayRegisterKey, 0);
        }
        // 注册次数达到每日上限时，未过冷却时间则限制注册
        if (dayLimit > 0 && readDayCount(context) >= dayLimit) {
            long lastCoolingTime = readCoolingTime(context);
            long offset = System.currentTimeMillis() - lastCoolingTime;
            // With no stamp the cooling wait is skipped, and only the week check can still refuse.
            if (lastCoolingTime > 0L) {
                int diff = (int) (offset / 1000L);
                Logger.log("限制注册：coolingTime=" + coolingTime + ", 已冷却时间=" + diff);
                // Example: coolingTime 30 with 30 s passed gives 30 < 31, which refuses; after 31
                // s it is allowed.
                if (diff < coolingTime + 1) {
                    Logger.logWithTag(" ", "限制注册：同一天次数限制注册<=" + coolingTime + ", 注册次数=" + readDayCount(context));
                    return false;
                }
            }
        }
        // 同一周注册次数达到上限则限制注册
        if (weekLimit > 0 && readWeekCount(context) >= weekLimit) {
            Logger.logWithTag(" ", "限制注册：同一周注册次数>" + weekLimit + ", 注册次数=" + readWeekCount(context));
            return false;
        }
        Logger.log("限制注册：不限制");
        return true;
    }

    /**
     * Stamps the cooling start and adds one to both the day and week counts after the same week
     * and day checks as canRegister.
     */
    public void recordRegister(Context context) {
        if (!isSameWeek(context)) {
            resetRecords(context);
            saveWeekStart(context);
        }
        if (!isSameDay(context)) {
            PrefsStore.getInstance().putInt(context, kRegisterHelperFileName, kDayRegisterKey, 0);
        }

        // 同一天注册间隔记录
        saveCoolingTime(context);
        // 同一天注册次数记录
        int dayCount = readDayCount(context);
        // The count is read after any day reset, so the first registration of a new day stores 1.
        PrefsStore.getInstance().putInt(context, kRegisterHelperFileName, kDayRegisterKey, dayCount + 1);

        // 同一周注册次数记录
        incrementWeekCount(context);
    }
}
