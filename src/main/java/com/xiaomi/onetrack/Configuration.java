/*
 * Immutable settings for one OneTrack instance, filled in through Builder. Before any setter runs,
 * mode is APP, the exception catcher is off, and app id and channel are null. Some getters return
 * fixed values that the builder cannot change.
 */
package com.xiaomi.onetrack;

/**
 * OneTrack 实例的配置：应用 id、渠道、模式与开关。
 */
public class Configuration {
    private final String appId;
    private final String channel;
    private final OneTrack.Mode mode;
    private final boolean exceptionCatcherEnable;

    /**
     * Only Builder.build calls this, so the values are copied once.
     */
    private Configuration(Builder builder) {
        appId = builder.appId;
        channel = builder.channel;
        mode = builder.mode;
        exceptionCatcherEnable = builder.exceptionCatcherEnable;
    }

    public String getAppId() {
        return appId;
    }

    /** 广告事件上报到的应用 id：与应用 id 相同 */
    public String getAdEventAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public OneTrack.Mode getMode() {
        return mode;
    }

    /** 插件 id：应用自身上报时没有 */
    public String getPluginId() {
        return null;
    }

    /** 是否国际版：以系统地区为准（见 DeviceInfo），配置本身不指定 */
    public boolean isInternational() {
        return false;
    }

    public boolean isExceptionCatcherEnable() {
        return exceptionCatcherEnable;
    }

    public static class Builder {
        private String appId;
        private String channel;
        /**
         * Defaults to APP when setMode is never called.
         */
        private OneTrack.Mode mode = OneTrack.Mode.APP;
        private boolean exceptionCatcherEnable;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setMode(OneTrack.Mode mode) {
            this.mode = mode;
            return this;
        }

        public Builder setExceptionCatcherEnable(boolean enable) {
            this.exceptionCatcherEnable = enable;
            return this;
        }

        /** 页面自动埋点开关：本程序只传 false，没有页面自动埋点 */
        public Builder setAutoTrackActivityAction(boolean enable) {
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
