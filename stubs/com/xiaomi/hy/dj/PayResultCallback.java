package com.xiaomi.hy.dj;

/**
 * Part of the pay SDK stand-in (outside billing SDK): the answer of a payment.
 */
public interface PayResultCallback {
    void onError(int code, String message);

    void onSuccess(String result);
}
