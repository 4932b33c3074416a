/*
 * On each network-change broadcast, posts a startup task for the retry handler to a background
 * executor.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.executor.BackgroundExecutor;

/**
 * 网络变化接收器：网络变化时启动重试处理器并为各优先级安排上传。
 */
public class ConnectionReceiver extends BroadcastReceiver {
    /**
     * The startup task reads the handler from this field.
     */
    public final RetryHandler retryHandler;

    public ConnectionReceiver(RetryHandler handler) {
        this.retryHandler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BackgroundExecutor.post(new StartupTask(this));
    }
}
