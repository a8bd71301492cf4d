/*
 * Starts the Facebook SDK and sends app events and purchases through AppEventsLogger. After each
 * event is handed to the logger, logUploadDebug may also report the event name to TjStat as a
 * debug error event, depending on a stored flag.
 */
package app.session;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

import mobi.zendanix.integrate.game.Conf;

import smwl.log.DebugLog;
import smwl.log.Logger;
import smwl.stats.TjStat;

public abstract class FacebookHelper {

    // 初始化 Facebook SDK
    public static void initSdk(Application application) {
        // init sdk
        FacebookSdk.sdkInitialize(application);
        // Auto-init, auto-logging and advertiser ID collection are always switched on. Debug
        // logging of app events is added only when Logger.isDebug is set.
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
        if (Logger.isDebug) {
            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        }
        FacebookSdk.fullyInitialize();


        // fb event report
        AppEventsLogger.activateApp(application);
    }

    private static void logUploadDebug(Context context, String eventName) {
        // 是否上传 Facebook 事件日志
        int fb_event_report = PrefsStore.getInstance().getIntValue(context, "ZendaNix", "fb_event_report", 0);
        if (fb_event_report == 1) {
            TjStat.uploadErrorEvent(context, 5, "[debug] Facebook event [" + eventName + "] upload.", "", "");
        }
    }

    public static void logFacebookEvent(Context context, String name, Bundle bundle) {
        Logger.log(" ", "facebookEvent() name = " + name + ", bundle = " + bundle);
        // A null or empty name skips both the SDK call and the debug report, although the call is
        // still logged above.
        if (!TextUtils.isEmpty(name)) {
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            if (bundle != null) {
                logger.logEvent(name, bundle);
            } else {
                logger.logEvent(name);
            }
            DebugLog.log("facebook event [" + name + "] upload ok.");
            logUploadDebug(context, name);
        }
    }

    public static void logFacebookPurchase(Context context, BigDecimal amount, Currency currency, Bundle bundle) {
        Logger.log(" ", "facebookPurchaseEvent() values = " + amount + ", bundle = " + bundle);
        // Purchases are sent only when Conf.facebookEventManualReport is exactly "1"; null or any
        // other value just logs a notice.
        if("1".equals(Conf.facebookEventManualReport)){
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            // With a null bundle nothing is sent and no debug report runs.
            if (bundle != null) {
                logger.logPurchase(amount, currency, bundle);
                DebugLog.log("facebook purchase event [" + amount + "] upload ok.");
                // The reported name is the plain amount, e.g. 9.99 gives "9.99", or "" when amount
                // is null.
                logUploadDebug(context, amount != null ? amount.toPlainString() : "");
            }
        } else {
            Logger.log(" ", "【注意】未启用 Facebook 事件手动上报！");
        }
    }


}
