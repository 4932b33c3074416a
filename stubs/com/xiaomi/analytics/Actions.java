package com.xiaomi.analytics;

/** Stand-in for the Xiaomi Analytics action factory. */
public class Actions {

    public static Action newCustomAction() {
        return new Action();
    }

    public static AdAction newAdAction(String event) {
        return new AdAction(event);
    }

    public static AdAction newAdAction(String category, String event) {
        AdAction action = new AdAction(event);
        action.addParam("_category_", category);
        return action;
    }
}
