package com.xiaomi.gamecenter.sdk.robust;

/**
 * Stand-in for the hot-patch runtime's redirect hook (outside code, relocated into the game SDK).
 * Every class keeps a static field of this type; it stays null because no patch is ever loaded.
 */
public interface ChangeQuickRedirect {
}
