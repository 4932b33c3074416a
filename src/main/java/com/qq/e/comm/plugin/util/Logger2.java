package com.qq.e.comm.plugin.util;

import android.util.Log;

import java.util.Arrays;

/**
 * 插件日志：消息后接各参数（异常写出堆栈），按级别写入 Android 日志
 */
public class Logger2 {

    public static final String TAG = "gdt_plugin";

    public static void log(String msg, Object... args) {
        write(Log.DEBUG, msg, args);
    }

    public static void debug(String msg, Object... args) {
        write(Log.DEBUG, msg, args);
    }

    public static void logFormat(String msg, Object... args) {
        write(Log.DEBUG, msg, args);
    }

    public static void logWithTag(String tag, Object... args) {
        write(Log.DEBUG, tag, args);
    }

    public static void debugTagged(String tag, Object... args) {
        write(Log.DEBUG, tag, args);
    }

    public static void info(String tag, Object... args) {
        write(Log.INFO, tag, args);
    }

    public static void warn(String tag, Object... args) {
        write(Log.WARN, tag, args);
    }

    public static void error(String msg, Object... args) {
        write(Log.ERROR, msg, args);
    }

    public static void logError(String msg, Object... args) {
        write(Log.ERROR, msg, args);
    }

    public static String describe(Object object) {
        return String.valueOf(object);
    }

    private static void write(int priority, String msg, Object... args) {
        StringBuilder text = new StringBuilder(String.valueOf(msg));
        if (args != null) {
            for (Object arg : args) {
                text.append(' ');
                if (arg instanceof Throwable) {
                    text.append(Log.getStackTraceString((Throwable) arg));
                } else if (arg instanceof Object[]) {
                    text.append(Arrays.deepToString((Object[]) arg));
                } else {
                    text.append(arg);
                }
            }
        }
        Log.println(priority, TAG, text.toString());
    }
}
