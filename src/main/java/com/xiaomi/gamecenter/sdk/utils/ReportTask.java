/*
 * Base for the report tasks. It keeps a page and event description and builds an EventBean from
 * it. The event is stored in the shared ReportData.event field before it is handed to DataSDK.
 * Subclasses choose the event type, the page pair and the index, and some of them also update
 * ReportData's page stack.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.List;

/**
 * 上报任务的公共部分：在上报线程中组装事件并交给DataSDK
 */
abstract class ReportTask implements Runnable {
    final String pageName;
    final String pageCode;
    final String preCode;
    final String preName;
    final String eventName;
    final String eventCode;
    final String refInfo;
    final List<ItemBean> items;

    /**
     * The page, source page, event and item details are kept exactly as given; any of them may be
     * null.
     */
    ReportTask(String pageName, String pageCode, String preCode, String preName, String eventName,
               String eventCode, String refInfo, List<ItemBean> items) {
        this.pageName = pageName;
        this.pageCode = pageCode;
        this.preCode = preCode;
        this.preName = preName;
        this.eventName = eventName;
        this.eventCode = eventCode;
        this.refInfo = refInfo;
        this.items = items;
    }

    /** 来源页：调用方给出时用它，否则用 fallback */
    PageBean prePage(PageBean fallback) {
        // A single non-null part is enough, so the result may be a page whose name or code is
        // null.
        if (preName != null || preCode != null) {
            return new PageBean(preName, preCode);
        }
        return fallback;
    }

    void send(String type, PageBean page, PageBean prePage, long index) {
        // The shared field is overwritten on every send, so it only holds the last event.
        ReportData.event = new EventBean(type, page, prePage, eventName, eventCode, refInfo, items);
        ReportData.event.index = index;
        DataSDK.onEvent(ReportData.event);
    }
}
