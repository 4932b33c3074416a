/*
 * Runnable that fetches the cloud config of a single event id through CloudConfigManager.
 */
package com.xiaomi.onetrack.core;

/**
 * 拉取单个事件配置的任务
 */
public class SingleIdTask implements Runnable {
    public final String id;

    public SingleIdTask(String id) {
        this.id = id;
    }

    @Override
    public void run() {
        CloudConfigManager.fetchConfig(id);
    }
}
