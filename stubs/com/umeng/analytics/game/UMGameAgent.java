/*
 * Each method locks the same list that MobclickAgent.record locks, so lines from both agents end
 * up in one shared order of arrival.
 */
package com.umeng.analytics.game;

import android.util.Log;

import com.umeng.analytics.MobclickAgent;

/**
 * Stand-in for Umeng's game statistics agent (outside analytics SDK, not served as a jar): keeps each
 * call in memory (in {@link MobclickAgent#calls}) and in the log; sends nothing.
 */
public class UMGameAgent {

    private static void record(String call) {
        synchronized (MobclickAgent.calls) {
            MobclickAgent.calls.add(call);
        }
        Log.i("UMGameAgent", call);
    }

    public static void setPlayerLevel(int level) {
        record("setPlayerLevel " + level);
    }

    public static void startLevel(String level) {
        record("startLevel " + level);
    }

    public static void finishLevel(String level) {
        record("finishLevel " + level);
    }

    public static void failLevel(String level) {
        record("failLevel " + level);
    }

    public static void pay(double money, double coin, int source) {
        record("pay " + money + " " + coin + " " + source);
    }

    public static void pay(double money, String item, int number, double price, int source) {
        record("pay " + money + " " + item + " " + number + " " + price + " " + source);
    }

    public static void buy(String item, int number, double price) {
        record("buy " + item + " " + number + " " + price);
    }

    public static void use(String item, int number, double price) {
        record("use " + item + " " + number + " " + price);
    }

    public static void bonus(double coin, int trigger) {
        record("bonus " + coin + " " + trigger);
    }

    public static void bonus(String item, int num, double price, int trigger) {
        record("bonus " + item + " " + num + " " + price + " " + trigger);
    }
}
