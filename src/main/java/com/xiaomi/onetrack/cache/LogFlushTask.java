/*
 * Runs the flush that LogFileStore.upload queues. It reads up to the newest 100 records of today's
 * log file and passes each record's plugin id and message to the callback in order. It then
 * deletes every file in the log directory. Whatever happens, it finally clears the uploading flag
 * so a later upload can start.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.UploadCallback;
import com.xiaomi.onetrack.util.Logger2;

import java.util.List;

import org.json.JSONObject;

public final class LogFlushTask implements Runnable {
    public final UploadCallback callback;

    public LogFlushTask(UploadCallback aCallback) {
        callback = aCallback;
    }

    @Override
    public void run() {
        try {
            List<JSONObject> logList = LogFileStore.readLogs();

            // 调用上传接口
            if (logList != null && logList.size() > 0) {
                for (JSONObject json : logList) {
                    String pluginId = json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 44));
                    String data = json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 139));
                    callback.upload(pluginId, data);
                }
            }

            // 删除日志文件
            LogFileStore.clearLogs(true);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 182),
                              HexDecryptUtils.decrypt(new byte[]{}, 48)
                              + e.toString());
        }
        // This sits outside the try block, so the flag is reset after success or failure alike.
        LogFileStore.setUploading(false);
    }
}
