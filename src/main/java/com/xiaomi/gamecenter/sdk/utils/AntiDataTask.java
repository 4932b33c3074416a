/*
 * Reports an anti-addiction event carrying its prompt count. It sends the given page as the page
 * and the current page of the shared page stack as the source page.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;

/**
 * 防沉迷事件：第 index 次提示
 */
public class AntiDataTask extends ReportTask {
    private final long index;

    public AntiDataTask(long index, String pageName, String pageCode) {
        super(pageName, pageCode, null, null, null, null, null, null);
        this.index = index;
    }

    @Override
    public void run() {
        // The stored index rides on the event, where the other tasks pass 0.
        send("anti", new PageBean(pageName, pageCode), ReportData.currentPage, index);
    }
}
