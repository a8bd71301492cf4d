/*
 * Sends a named event with optional string properties to the TikTok Business SDK.
 */
package app.session;

import android.text.TextUtils;

import com.tiktok.TikTokBusinessSdk;
import com.tiktok.appevents.base.TTBaseEvent;

import java.util.Map;

import smwl.log.DebugLog;
import smwl.log.Logger;

public abstract class TikTokTracker {
    public static void trackEvent(String event, Map params) {
        Logger.log(" ", "tiktokEvent() event = " + event);
        // The log line comes before this check, so empty names still appear in the log but are not
        // sent.
        if (TextUtils.isEmpty(event) ) {
            return;
        }
        TTBaseEvent.Builder eventBuilder = TTBaseEvent.newBuilder(event);
        if( params != null ) {
            for (Object o : params.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                if (entry != null) {
                    // Keys and values must be Strings, or the casts throw ClassCastException; null
                    // entries are skipped.
                    eventBuilder.addProperty((String) entry.getKey(), (String) entry.getValue());
                }
            }
        }
        TTBaseEvent ttEvent = eventBuilder.build();
        TikTokBusinessSdk.trackTTEvent(ttEvent);

        DebugLog.log("tiktok event [" + event + "] upload ok.");
    }
}
