/*
 * Lets DataSDK refresh ReportData's common header before each report.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

/**
 * 每次上报前刷新公共头（时间、网络、fuid、sdk类型）
 */
public class ReportHeader implements DataSDK.IHeader {

    @Override
    public void refresh() {
        ReportData.updateHeader();
    }
}
