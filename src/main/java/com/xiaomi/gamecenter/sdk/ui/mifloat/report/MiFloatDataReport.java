/*
 * Exposure events for the float and its menu; the menu event also passes the float page, and
 * PAGE_MENU labels menu clicks in MenuManager too.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.report;

import com.xiaomi.gamecenter.sdk.utils.ReportData;

/**
 * 浮标与浮标菜单的曝光上报
 */
public class MiFloatDataReport {
    public static final String PAGE_FLOAT = "float";
    public static final String PAGE_MENU = "float_menu";

    public static void reportShow() {
        ReportData.createViewData(PAGE_FLOAT);
    }

    public static void reportMenuShow() {
        ReportData.createViewData(PAGE_MENU, PAGE_FLOAT);
    }
}
