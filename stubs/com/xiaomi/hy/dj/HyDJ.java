package com.xiaomi.hy.dj;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the pay SDK (outside billing SDK, not served by any registry). It answers unpaid:
 * onError(-18004). Only a test may set {@link #paid} to answer onSuccess with the order id.
 */
public class HyDJ {
    private static final String TAG = "HyDJ";
    private static final HyDJ instance = new HyDJ();

    /** Left false by the program: the stand-in takes no payment. */
    public static boolean paid = false;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static HyDJ getInstance() {
        return instance;
    }

    public void pay(Activity activity, final String orderId, String productCode, int count, final PayResultCallback callback) {
        Log.i(TAG, "pay " + orderId + " " + productCode + " x" + count + " -> " + (paid ? "paid" : "unpaid"));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callback.onSuccess(orderId);
                } else {
                    callback.onError(-18004, "unpaid");
                }
            }
        });
    }
}
