package com.xiaomi.gamecenter.sdk;

/**
 * Part of the game SDK stand-in (outside SDK): the answer of the exit dialog.
 */
public interface OnExitListner {
    void onExit(int code);
}
