package com.xiaomi.gamecenter.sdk.robust;

/**
 * Stand-in for the hot-patch runtime's proxy answer (outside code). The callers read it under two
 * names: isSupported/result and a/b. The stand-in never patches, so both say "not patched".
 */
public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
    public boolean a;
    public Object b;
}
