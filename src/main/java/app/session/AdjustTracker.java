/*
 * Sends Adjust events by token, with one-shot guards for the SDK-init and login-success events
 * held in static flags for the life of the process. The tokens are empty by default and have to be
 * assigned before the track calls; trackEventWithParams skips an empty token, so an unset token
 * sends nothing. trackLoginSuccess also waits until both an Adjust id and a login account exist.
 */
package app.session;

import android.content.Context;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import java.util.Map;

import mobi.zendanix.integrate.game.Conf;
import app.store.UserInfoManager;
import smwl.log.DebugLog;
import smwl.log.Logger;

public abstract class AdjustTracker {
        /**
         * These guards make the init and login-success events fire at most once per process;
         * nothing in this class resets them.
         */
        public static boolean sdkInitSent;
        public static boolean loginSuccessSent;

        /**
         * Event tokens. While a token stays empty, tracking it sends nothing.
         */
        public static String sdkInitToken = "";
        public static String loginSuccessToken ="";
        public static String loginOnclickToken = "";
        public static String loginOnclickOtherToken = "";

        public static void trackSdkInit() {
            if (!sdkInitSent) {
                Logger.info(" ", "adjustSdkInitStartEvents() eventToken = " + sdkInitToken);
                trackEvent(sdkInitToken);
                // The flag is set even when the token is empty and nothing was sent, so a token
                // assigned later is not reported by this method.
                sdkInitSent = true;
            }
        }

        public static void trackLoginOnclick() {
            Logger.info(" ", "adjustLoginOnclickEvents() eventToken = " + loginOnclickToken);
            trackEvent(loginOnclickToken);
        }

        public static void trackLoginOnclickOther() {
            Logger.info(" ", "adjustLoginOnclickOtherEvents() eventToken = " + loginOnclickOtherToken);
            trackEvent(loginOnclickOtherToken);
        }

        public static void trackLoginSuccess(Context context) {
            //没有adjustID或未登录时，不报
            if (loginSuccessSent)
                return;

            final String loginAccount = UserInfoManager.getInstance().getLoginAccount(context);

            // Returning here leaves loginSuccessSent false, so a later call made after login can
            // still send the event.
            if ( TextUtils.isEmpty(Conf.adjustId) || TextUtils.isEmpty(loginAccount))
                return;

            Logger.info(" ", "adjustLoginSuccessEvents() eventToken = " + loginSuccessToken);
            trackEvent(loginSuccessToken);
            loginSuccessSent = true;
        }

        public static void trackEvent(String eventToken) {
            trackEventWithParams(eventToken, null);
        }

        public static void trackEventWithParams(String eventToken, Map<String, String> params) {
            Logger.info(" ", "adjustEvent() token = " + eventToken);
            if (!TextUtils.isEmpty(eventToken)) {
                AdjustEvent adjustEvent = new AdjustEvent(eventToken);

                // With null params the event goes out with no partner parameters; otherwise each
                // map entry becomes one partner parameter.
                if (params != null) {
                    for (Map.Entry<String, String> set : params.entrySet()) {
                        if (set != null) {
                            adjustEvent.addPartnerParameter(set.getKey(), set.getValue());
                        }
                    }
                }
                Adjust.trackEvent(adjustEvent);
                DebugLog.log("adjust token [" + eventToken + "] upload ok.");
            }
        }
}
