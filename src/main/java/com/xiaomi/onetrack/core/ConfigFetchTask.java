/*
 * Runnable that refreshes the app-level cloud config through ConfigManager.
 */
package com.xiaomi.onetrack.core;

/**
 * 拉取应用级云配置的任务
 */
public class ConfigFetchTask implements Runnable {
    @Override
    public void run() {
        ConfigManager.refreshConfig();
    }
}
