/*
 * Receives log file records one at a time, each tagged with its plugin id.
 */
package com.xiaomi.onetrack.api;

/**
 * 日志文件上传回调：逐条交出日志记录。
 */
public interface UploadCallback {
    void upload(String pluginId, String data);
}
