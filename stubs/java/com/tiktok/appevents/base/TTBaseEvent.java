// Stand-in for the TikTok Business SDK (not served): an event name with its properties.
package com.tiktok.appevents.base;

import java.util.LinkedHashMap;
import java.util.Map;

public class TTBaseEvent {
    private final String eventName;
    private final Map<String, String> properties;

    private TTBaseEvent(String eventName, Map<String, String> properties) {
        this.eventName = eventName;
        this.properties = properties;
    }

    public static Builder newBuilder(String eventName) {
        return new Builder(eventName);
    }

    public static class Builder {
        private final String eventName;
        private final Map<String, String> properties = new LinkedHashMap<>();

        Builder(String eventName) {
            this.eventName = eventName;
        }

        public Builder addProperty(String key, String value) {
            properties.put(key, value);
            return this;
        }

        public TTBaseEvent build() {
            return new TTBaseEvent(eventName, new LinkedHashMap<>(properties));
        }
    }

    @Override
    public String toString() {
        return "TTBaseEvent{" + eventName + ", " + properties + "}";
    }
}
