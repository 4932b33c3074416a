package com.xiaomi.ad.mediation.mimonew;

/**
 * Stand-in for the Xiaomi ad mediation SDK's start-up settings (an SDK not served by any registry).
 */
public class MIMOAdSdkConfig {
    public boolean debug;
    public boolean staging;

    public static class Builder {
        private final MIMOAdSdkConfig config = new MIMOAdSdkConfig();

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setStaging(boolean staging) {
            config.staging = staging;
            return this;
        }

        public MIMOAdSdkConfig build() {
            return config;
        }
    }
}
