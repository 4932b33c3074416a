/*
 * A single instance created at class load is shared through getAdData; its flag is public and can
 * be changed.
 */
package adsdk.core.config.config;

/**
 * 广告 SDK 的全局设置：调试开关。
 */
public class AdInfo {
    private static final AdInfo INSTANCE = new AdInfo();

    /** 调试模式 */
    public boolean adData;

    public static AdInfo getAdData() {
        return INSTANCE;
    }
}
