// Stand-in for the Adjust SDK (not rebuilt here): app token, environment and default tracker.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    private final String appToken;
    private final String environment;
    private String defaultTracker;

    /**
     * The context is ignored in this stub, whereas Adjust keeps it for the SDK's use.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setDefaultTracker(String defaultTracker) {
        this.defaultTracker = defaultTracker;
    }

    @Override
    public String toString() {
        return "AdjustConfig{appToken=" + appToken + ", environment=" + environment
                + ", defaultTracker=" + defaultTracker + "}";
    }
}
