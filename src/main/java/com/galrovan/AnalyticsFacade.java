/*
 * Static entry points that forward analytics calls to the AnalyticsManager singleton, one call
 * each. Methods that need a Context take the application from the TaskExecutor singleton at call
 * time, so callers never pass one. Profile, page, level, item, bonus and payment calls go straight
 * through without a Context. There is no state or caching here, and each method only passes its
 * arguments on.
 */
package com.galrovan;

import android.content.Context;

import com.talmetec.AnalyticsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import sdk.runtime.core.core.executor.TaskExecutor;

public final class AnalyticsFacade {
    /**
     * Overload that also passes a profile type; signInProfile sends only the id, and
     * signOffProfile ends the session.
     */
    public static void signInProfileWithName(String profileId, String profileType) {
        AnalyticsManager.getInstance().profileSignIn(profileId, profileType);
    }

    /**
     * Sends an event with parameters and an extra numeric value, for example a count or a
     * duration, to eventValue.
     */
    public static void logEventValue(String eventName, HashMap<String, String> params, int value) {
        Context context = TaskExecutor.getInstance().getApplication();
        AnalyticsManager.getInstance().eventValue(context, eventName, params, value);
    }

    /**
     * 首次启动埋点，只上报参数的键
     */
    public static void logFirstLaunchEvent(HashMap<String, String> params) {
        // Only the keys are reported and the values are dropped; for example, {"a":"1","b":"2"}
        // becomes a list holding "a" and "b". The list follows HashMap iteration order, which need
        // not match insertion order, and a null map throws NullPointerException here.
        Set<String> keySet = params.keySet();
        ArrayList<String> keyList = new ArrayList<>();
        keyList.addAll(keySet);
        Context context = TaskExecutor.getInstance().getApplication();
        AnalyticsManager.getInstance().setFirstLaunchEvent(context, keyList);
    }

    /**
     * 普通埋点流程
     */
    public static void logEventWithParams(String eventName, HashMap<String, String> params) {
        Context context = TaskExecutor.getInstance().getApplication();
        AnalyticsManager.getInstance().event(context, eventName, params);
    }

    /**
     * 添加奖励的数量
     */
    public static void logBonus(double amount, int byMoney) {
        AnalyticsManager.getInstance().bonus(amount, byMoney);
    }

    /**
     * Per-item form of logBonus that adds the item id and count to the amount and the byMoney
     * flag.
     */
    public static void logBonusItem(String itemId, int count, double amount, int byMoney) {
        AnalyticsManager.getInstance().bonus(itemId, count, amount, byMoney);
    }

    public static void logPageEnd(String pageId) {
        AnalyticsManager.getInstance().onPageEnd(pageId);
    }

    /**
     * The level group (setPlayerLevel2, startLevel2, finishLevel2, failLevel2) forwards to the
     * matching AnalyticsManager level calls with unchanged arguments.
     */
    public static void setPlayerLevel2(int level) {
        AnalyticsManager.getInstance().setPlayerLevel(level);
    }

    public static void startLevel2(String level) {
        AnalyticsManager.getInstance().startLevel(level);
    }

    /**
     * 添加道具使用埋点
     */
    public static void logItemUse(String itemId, int count, double amount) {
        AnalyticsManager.getInstance().use(itemId, count, amount);
    }

    /**
     * 添加支付信息
     */
    public static void logPayment(double money, double coin, int channel) {
        AnalyticsManager.getInstance().pay(money, coin, channel);
    }

    /**
     * Single key/value form of event, unlike logEventWithParams, which passes a whole map.
     */
    public static void logEventWithValue(String key, String value) {
        Context context = TaskExecutor.getInstance().getApplication();
        AnalyticsManager.getInstance().event(context, key, value);
    }

    public static void finishLevel2(String score, String extraInfo) {
        AnalyticsManager.getInstance().finishLevel(score, extraInfo);
    }

    /**
     * Overload of pay that adds a currency string, an amount and a type to the money and channel
     * of logPayment.
     */
    public static void logPaymentDetailed(double money, String currency, int channel, double amount, int type) {
        AnalyticsManager.getInstance().pay(money, currency, channel, amount, type);
    }

    public static void signInProfile(String profileId) {
        AnalyticsManager.getInstance().profileSignIn(profileId);
    }

    public static void signOffProfile() {
        AnalyticsManager.getInstance().profileSignOff();
    }

    public static void logEventName(String eventName) {
        Context context = TaskExecutor.getInstance().getApplication();
        AnalyticsManager.getInstance().event(context, eventName);
    }

    /**
     * Pairs with logPageEnd; both pass the same page id string to AnalyticsManager.
     */
    public static void logPageStart(String pageId) {
        AnalyticsManager.getInstance().onPageStart(pageId);
    }

    public static void failLevel2(String level, String extraInfo) {
        AnalyticsManager.getInstance().failLevel(level, extraInfo);
    }

    /**
     * Purchase counterpart of logItemUse, with the same item id, count and amount arguments.
     */
    public static void logPurchase(String itemId, int count, double amount) {
        AnalyticsManager.getInstance().buy(itemId, count, amount);
    }
}
