package com.payment;

import android.util.Log;

import com.plugin.ad.PluginInterface;

import app.config.app.parser.AdRequest;
import app.config.app.pay.AdInfo;
import app.config.app.pay.AdPopupView;

/**
 * Stand-in for the billing SDK's pay entry (outside code, not served here). It takes no payment:
 * each pay request becomes an order with a trade id, handed to the trade-id listener, and is
 * answered unpaid through the pay result callback. Its two other ways to pay (types 10 and 11) are
 * loaded plugins with empty fee tables.
 */
public final class PayBridge {

    private static final String TAG = "PayBridge";

    /** The answer to every pay request; only tests set it to paid. */
    public static boolean paid = false;

    private static AdInfo.ActivityHelper tradeIdListener;
    private static AdInfo.TaskExecutor payResultCallback;

    private PayBridge() {
    }

    public static void pay(int itemId, int price, int payType, String channel, String platform) {
        AdPopupView order = new AdPopupView();
        order.setId(itemId);
        order.setCount(price);
        order.setMode(payType);
        order.setChannel(channel);
        order.setPlatform(platform);
        answer(order);
    }

    public static void payWithJson(String json) {
        Log.d(TAG, "payWithJson " + json);
        answer(new AdPopupView());
    }

    private static void answer(AdPopupView order) {
        String tradeId = String.valueOf(System.nanoTime());
        order.setOrderId(tradeId);
        order.setTradeId(tradeId);
        if (tradeIdListener != null) {
            tradeIdListener.onTradeId(order);
        }
        order.setState(paid ? 0 : 1);
        Log.d(TAG, "order " + tradeId + (paid ? " paid" : " unpaid"));
        if (payResultCallback != null) {
            payResultCallback.onPayResult(order);
        }
    }

    public static int getMarketType() {
        return 0;
    }

    public static int getPayOperator() {
        return 0;
    }

    public static int getDefaultPayType() {
        return 0;
    }

    public static PluginInterface getPlugin(int payType) {
        return payType == 10 || payType == 11 ? PLUGIN : null;
    }

    private static final PluginInterface PLUGIN = new PluginInterface() {
        private final AdRequest fees = new AdRequest();

        @Override
        public AdRequest getLoader() {
            return fees;
        }

        @Override
        public boolean isLoaded() {
            return true;
        }
    };

    public static void setTradeIdListener(AdInfo.ActivityHelper listener) {
        tradeIdListener = listener;
    }

    public static void setPayResultCallback(AdInfo.TaskExecutor callback) {
        payResultCallback = callback;
    }
}
