package com.xiaomi.gamecenter.sdk;

/**
 * Part of the game SDK stand-in (outside sign-in SDK): the result of the real-name verification.
 */
public interface OnRealNameVerifyProcessListener {
    void closeProgress();

    void onFailure();

    void onSuccess();
}
