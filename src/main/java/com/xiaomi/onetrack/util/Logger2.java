/*
 * Logcat wrapper that prefixes every tag with "OT_" and holds four global mode flags. Debug and
 * info output need debugEnabled. Warnings and errors are always written. The flags are plain
 * static fields that other classes read.
 */
package com.xiaomi.onetrack.util;

import android.util.Log;

/**
 * 日志工具：调试与测试模式的开关，以及按级别输出到 logcat。
 */
public class Logger2 {
    /**
     * For example, tag "DeviceInfo" is logged as "OT_DeviceInfo".
     */
    private static final String TAG_PREFIX = "OT_";

    /** 测试模式：输出凭据状态等日志 */
    public static boolean ENABLED = false;
    /** 测试模式：输出 debug/info 日志，并统计库中记录数 */
    public static boolean debugEnabled = false;
    /** 测试模式：输出批量写入日志 */
    public static boolean isDebug = false;
    /** 调试模式：事件带调试标记，上传不再延迟 */
    public static boolean debugMode = false;

    public static String formatTag(String tag) {
        return TAG_PREFIX + tag;
    }

    public static String tagOf(String tag) {
        // Same result as formatTag.
        return formatTag(tag);
    }

    public static void debug(String tag, String message) {
        if (debugEnabled) {
            Log.d(formatTag(tag), message);
        }
    }

    public static void debug(String tag, String message, Throwable t) {
        if (debugEnabled) {
            Log.d(formatTag(tag), message, t);
        }
    }

    public static void log(String tag, String message) {
        // Same as debug, so it prints only when debugEnabled is set.
        debug(tag, message);
    }

    public static void info(String tag, String message) {
        if (debugEnabled) {
            Log.i(formatTag(tag), message);
        }
    }

    public static void warn(String tag, String message) {
        // Not gated by any flag.
        Log.w(formatTag(tag), message);
    }

    public static void error(String tag, String message) {
        Log.e(formatTag(tag), message);
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(formatTag(tag), message, t);
    }

    public static void logError(String tag, String message, Throwable t) {
        // logError and logException both forward to error with no extra handling.
        error(tag, message, t);
    }

    public static void logException(String tag, String message, Throwable t) {
        error(tag, message, t);
    }
}
