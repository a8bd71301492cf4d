// Stand-in for the TikTok Business SDK (not served): setup and events are written to the log, never sent.
package com.tiktok;

import android.content.Context;
import android.util.Log;

import com.tiktok.appevents.base.TTBaseEvent;

public class TikTokBusinessSdk {
    private static final String TAG = "TikTokBusinessSdk";

    public enum LogLevel {
        INFO, DEBUG
    }

    public static void initializeSdk(TTConfig config) {
        Log.i(TAG, "initializeSdk(" + config + ")");
    }

    public static void startTrack() {
        Log.i(TAG, "startTrack()");
    }

    public static void trackTTEvent(TTBaseEvent event) {
        Log.i(TAG, "trackTTEvent(" + event + ")");
    }

    public static class TTConfig {
        private String appId;
        private String ttAppId;
        private boolean autoIapTrack;
        private boolean debug;
        private LogLevel logLevel = LogLevel.INFO;

        /**
         * The context is ignored in this stub, whereas the real TTConfig keeps the application
         * context for the SDK to use.
         */
        public TTConfig(Context context) {
        }

        public TTConfig setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public TTConfig setTTAppId(String ttAppId) {
            this.ttAppId = ttAppId;
            return this;
        }

        public TTConfig enableAutoIapTrack() {
            autoIapTrack = true;
            return this;
        }

        public TTConfig openDebugMode() {
            debug = true;
            return this;
        }

        public TTConfig setLogLevel(LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        @Override
        public String toString() {
            return "TTConfig{appId=" + appId + ", ttAppId=" + ttAppId + ", autoIapTrack=" + autoIapTrack
                    + ", debug=" + debug + ", logLevel=" + logLevel + "}";
        }
    }
}
