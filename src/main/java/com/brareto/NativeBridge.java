/*
 * Declares static native entry points and routes log messages through one process-wide listener.
 * When no listener is set, reportLog falls back to an Android error log.
 */
package com.brareto;

import android.util.Log;

import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * Thin JNI wrapper with a listener hook for log messages.
 */
public class NativeBridge {

    public static native void BMtirbb();

    public static native void TYYpTo();

    public static native void XWzkklMtHRlDVjhJel();

    public static native void nRoVJoJAsTIGuDu();

    public static native void ulsWBJizgMMoThQHRd();

    public static native void DmASIHnHDVippoKj(int value);

    public static native void GDbkshOMAjtrRVrqEBKE(int key, int value);

    public static native void DGxHeS(int id, float value);

    public static native void ICbLgInBhPRJijkVWF(String first, String second, String third, String fourth);

    public static native void QTmeKfp(int key, int value);

    public static native void nyTNCmjtgLPDYSxHEbH(int value);

    /**
     * This is the single shared listener that every caller of reportLog sees, and setListener
     * replaces it for all of them.
     */
    private static LogListener listener;

    public interface LogListener {
        void onLog(int level, String tag, String message);
    }

    public static void setListener(LogListener listener) {
        NativeBridge.listener = listener;
    }

    public static void reportLog(int level, String tag, String message) {
        // The field is read into a local once, so a concurrent setListener(null) between the null
        // check and the call cannot cause a NullPointerException.
        LogListener current = listener;
        if (current != null) {
            current.onLog(level, tag, message);
        } else {
            // This runs only when no listener is registered, and the message arguments are not
            // passed to it.
            Log.e(HexDecryptUtils.decrypt(new byte[]{}, 175), HexDecryptUtils.decrypt(new byte[]{}, 189));
        }
    }
}
