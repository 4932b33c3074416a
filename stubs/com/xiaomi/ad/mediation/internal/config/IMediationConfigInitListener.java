package com.xiaomi.ad.mediation.internal.config;

/**
 * Stand-in for the Xiaomi ad mediation SDK's start-up callback (an SDK not served by any registry).
 */
public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int code);
}
