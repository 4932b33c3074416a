package com.p.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import sdk.game.sdk.pay.PayOrder;

/**
 * Base of a channel controller: its slot and platform, its activity lifecycle, its readiness and its
 * pay results.
 */
public abstract class BaseAdController {
    private static final String TAG = "BaseAdController";

    private boolean initialized;
    private PayOrder.Listener payListener;

    public abstract int getSlotType();

    public abstract int getPlatformType();

    public abstract String getUnitId();

    public abstract boolean isAvailable(Context context);

    public abstract void pay(Activity activity, PayOrder payOrder);

    public void onCreate(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Ready once the app has a context to run in. */
    public boolean isReady(Context context) {
        return context != null;
    }

    public void onReady() {
        initialized = true;
        Log.i(TAG, getClass().getSimpleName() + " ready");
    }

    /** Where pay results go. */
    public void setPayListener(PayOrder.Listener listener) {
        payListener = listener;
    }

    public void notifyPayResult(PayOrder payOrder) {
        Log.i(TAG, "pay result " + payOrder);
        if (payListener != null) {
            payListener.onPayResult(payOrder);
        }
    }
}
