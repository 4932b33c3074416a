/*
 * Declares native entry points and holds one static LogCallback that dispatchLog forwards to.
 * setCallback replaces that callback, and passing null makes dispatchLog write a fixed error entry
 * to the Android log instead.
 */
package com.talmetec.bridge;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * 与native层交互的桥接类
 */
public class AnalyticsBridge {
    public static native void CUIOPbkcvuvuAcdBm(String value);

    public static native void GmKB(String value);

    public static native void SAMovp(String first, String second, String third);

    public static native void UVFBeMEtN(int value);

    public static native void WugWPJEmRXC(int first, int second);

    public static native void fVpnwkvsimlBoQbBDSv(String value);

    public static native void kVQSzRD(int first, int second);

    public static native void mYDoLD(String first, String second, String third);

    /**
     * Only one callback is kept, and each setCallback call overwrites the previous one.
     */
    private static LogCallback callback;

    /**
     * 分發日誌回調，未設置回調時輸出錯誤日誌
     */
    public static void dispatchLog(int level, String tag, String message) {
        if (callback != null) {
            callback.onLog(level, tag, message);
        } else {
            // The level, tag and message are dropped here; the logged tag and text are fixed
            // strings.
            Log.e(HexDecryptUtils.decrypt(new byte[]{}, 208), Base64DecryptUtils.decrypt(new byte[]{}, 46));
        }
    }

    public static void setCallback(LogCallback cb) {
        callback = cb;
    }

    public interface LogCallback {
        void onLog(int level, String tag, String message);
    }
}
