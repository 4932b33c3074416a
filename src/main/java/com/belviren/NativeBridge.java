/*
 * Declares native entry points and holds one static listener slot. notifyCallback passes an event
 * to the listener last given to setCallback, and writes an error log entry when none is set.
 */
package com.belviren;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class NativeBridge {
    public static final int MODE_NONE = 0;
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;
    public static final int MODE_THIRD = 3;
    public static final int MODE_FOURTH = 4;

    public interface NativeCallback {
        void onEvent(String tag, int code, int value);
    }

    /**
     * Holds only the most recently set listener. setCallback replaces it and accepts null, which
     * makes later notifications go to the log instead.
     */
    private static NativeCallback callback;

    public static native void Oemd(int mode, int value);
    public static native void cyPiDH(int code);
    public static native void sgVBAXzkkURdyW(int id, String name, String desc, float ratio, int flag);
    public static native void BolfFNuZsfDj();
    public static native void fcBSZPERFvyRdwBOSppy(String tag, String message);

    public static void setCallback(NativeCallback callback) {
        NativeBridge.callback = callback;
    }

    public static void notifyCallback(String tag, int code, int value){
        // Reading the field once into a local means the null check and the call use the same
        // listener even if setCallback runs in between.
        NativeCallback current = callback;
        if(current != null){
            current.onEvent(tag, code, value);
        }else{
            Log.e(HexDecryptUtils.decrypt(new byte[]{}, 75), Base64DecryptUtils.decrypt(new byte[]{}, 128));
        }
    }
}
