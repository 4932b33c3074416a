/*
 * Gates log output on a string setting from TaskExecutor's settings: reportIfAllowed forwards
 * level and message to the native qNSJ, and logIfAllowed hands the message to AdTask.record. Each
 * reads the setting under a computed key and skips its output when the value equals a computed
 * constant.
 */
package com.alvanex;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.data.util.util.app.AdTask;
import app.data.util.util.EmptyHolder.TaskExecutor;

/**
 * 日誌閘道器，控制日誌上報
 */
public class LogGate {

    /**
     * 檢查是否允許上報日誌
     */
    public static void reportIfAllowed(int level, String message) {
        try {
            // Reporting defaults to on, so a null settings object or a missing key, read as an
            // empty string, lets the report proceed.
            boolean shouldReport = true;

            var settings = TaskExecutor.getInstance().getSettings();
            if (settings != null) {
                String val = settings.getString(Base64DecryptUtils.decrypt(new byte[]{}, 104), "");
                if (val.equals(HexDecryptUtils.decrypt(new byte[]{33}, 17))) {
                    shouldReport = false;
                }
            }

            // Both the setting and TaskExecutor.isEnabled must allow the native call.
            if (shouldReport && TaskExecutor.getInstance().isEnabled()) {
                qNSJ(level, message);
            }
        } catch (Throwable e) {
            // Any failure, including an Error such as a missing native library for qNSJ, is
            // printed and swallowed, so callers never see an exception.
            e.printStackTrace();
        }
    }

    /**
     * 設定未禁用時記錄日誌
     */
    public static void logIfAllowed(int level, String message) {
        // Unlike reportIfAllowed, nothing here is caught, so a failure in the lookup or in record
        // reaches the caller.
        var settings = TaskExecutor.getInstance().getSettings();
        if (settings != null) {
            String val = settings.getString(Base64DecryptUtils.decrypt(new byte[]{}, 148), "");
            if (val.equals(Base64DecryptUtils.decrypt(new byte[]{}, 130))) {
                return;
            }
        }
        AdTask.getInstance().record(message);
    }

    // 報告日誌到native層
    public static native void qNSJ(int level, String message);
}
