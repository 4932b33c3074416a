package com.xiaomi.gamecenter.sdk;

/**
 * Part of the game SDK stand-in (outside billing SDK): the pay result, code 0 when paid.
 */
public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
