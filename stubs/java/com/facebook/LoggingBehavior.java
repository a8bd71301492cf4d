// Stand-in for the Facebook Android SDK (not rebuilt here): logging behaviour names.
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
