/*
 * Refreshes the app's cloud config the first time a retry handler starts. Later runs do nothing.
 */
package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.core.ConfigManager;

/**
 * 重试处理器的一次性启动：首次有网络时刷新应用云配置（上传间隔与服务端地址）。
 */
public class RetryHandlerRunnable implements Runnable {
    public final RetryHandler retryHandler;

    public RetryHandlerRunnable(RetryHandler handler) {
        this.retryHandler = handler;
    }

    @Override
    public void run() {
        // compareAndSet lets only the first run, across all threads, perform the refresh.
        if (RetryHandler.getStarted(retryHandler).compareAndSet(false, true)) {
            ConfigManager.refreshConfig();
        }
    }
}
