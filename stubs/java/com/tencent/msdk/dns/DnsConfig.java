// Stand-in for Tencent Cloud HTTPDNS (not served): the settings are taken and ignored; no HTTPDNS server is asked.
package com.tencent.msdk.dns;

public class DnsConfig {
    final int logLevel;

    private DnsConfig(int logLevel) {
        this.logLevel = logLevel;
    }

    public static final class Builder {
        private int logLevel = android.util.Log.WARN;

        /**
         * Every setter but logLevel keeps nothing here; the HTTPDNS SDK stores each in the config
         * it builds.
         */
        public Builder dnsId(String dnsId) {
            return this;
        }

        public Builder dnsKey(String dnsKey) {
            return this;
        }

        /** The HTTPDNS server address: never contacted by the stand-in. */
        public Builder dnsIp(String dnsIp) {
            return this;
        }

        public Builder https() {
            return this;
        }

        public Builder token(String token) {
            return this;
        }

        public Builder logLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder preLookupDomains(String... domains) {
            return this;
        }

        public Builder persistentCacheDomains(String... domains) {
            return this;
        }

        public Builder setCustomNetStack(int netStack) {
            return this;
        }

        public Builder setUseExpiredIpEnable(boolean enable) {
            return this;
        }

        public Builder setCachedIpEnable(boolean enable) {
            return this;
        }

        public Builder timeoutMills(int timeoutMills) {
            return this;
        }

        public Builder enableReport(boolean enable) {
            return this;
        }

        public DnsConfig build() {
            return new DnsConfig(logLevel);
        }
    }
}
