/*
 * Receives one payment's result code and message.
 */
package com.xiaomi.gamecenter.sdk.pay;

/**
 * 支付结果回调：0 为成功
 */
public interface PayCallback {
    void onResult(int code, String message);
}
