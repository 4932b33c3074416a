/*
 * Reports entering a page and pushes it onto ReportData's page stack. The old current page becomes
 * the previous page before the new page replaces it.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;

import java.util.List;

/**
 * 页面曝光：进入新页面，记入页面栈
 */
public class ViewDataTask extends ReportTask {

    public ViewDataTask(String pageName, String pageCode, String preCode, String preName, String eventName,
                        String eventCode, String refInfo, List<ItemBean> items) {
        super(pageName, pageCode, preCode, preName, eventName, eventCode, refInfo, items);
    }

    @Override
    public void run() {
        // The fallback is read before currentPage changes, so it is the page being left.
        PageBean prePage = prePage(ReportData.currentPage);
        ReportData.previousPage = ReportData.currentPage;
        ReportData.currentPage = new PageBean(pageName, pageCode);
        // The stack entry is the same object as currentPage, and BackDataTask later finds it by
        // name.
        ReportData.pages.add(ReportData.currentPage);
        send("view", ReportData.currentPage, prePage, 0);
    }
}
