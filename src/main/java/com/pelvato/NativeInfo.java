package com.pelvato;

/**
 * JNI entry point returning a string from native code.
 */
public final class NativeInfo {

    private NativeInfo() {
    }

    public static native String pipWrvtxiieFOCwQrZNr();
}
