package com.xiaomi.gamecenter.sdk.robust;

/**
 * Stand-in for the hot-patch runtime's entry (outside code). The callers use two names for the same
 * call, proxy(...) and a(...); no patch is loaded, so every call answers "not patched" and each
 * method runs its own body.
 */
public class PatchProxy {

    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect,
                                         boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }

    public static PatchProxyResult a(Object[] args, Object target, ChangeQuickRedirect redirect,
                                     boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        return proxy(args, target, redirect, isStatic, methodNumber, paramTypes, returnType);
    }
}
