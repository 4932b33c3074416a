/*
 * Reports leaving a page and then pops it from the shared page stack in ReportData. The report is
 * sent first, while the previous page still reflects the state before going back. After that,
 * current and previous are rebuilt from what remains on the stack.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;

import java.util.List;

/**
 * 后退：离开给出的页面，页面栈退回上一个
 */
public class BackDataTask extends ReportTask {

    public BackDataTask(String pageName, String pageCode, String preCode, String preName, String eventName,
                        String eventCode, String refInfo, List<ItemBean> items) {
        super(pageName, pageCode, preCode, preName, eventName, eventCode, refInfo, items);
    }

    @Override
    public void run() {
        // The source page is the caller's, or else the stack's previous page.
        send("back", new PageBean(pageName, pageCode), prePage(ReportData.previousPage), 0);
        PageBean left = null;
        // The loop does not break, so the last page with this name is the one removed.
        for (PageBean p : ReportData.pages) {
            if (p.name != null && p.name.equals(pageName)) {
                left = p;
            }
        }
        ReportData.pages.remove(left);
        ReportData.currentPage = null;
        ReportData.previousPage = null;
        // After the walk, current is the last page on the stack and previous is the one before it.
        // For example, [A,B,C] minus C leaves current B and previous A, and an empty stack leaves
        // both null.
        for (PageBean p : ReportData.pages) {
            ReportData.previousPage = ReportData.currentPage;
            ReportData.currentPage = p;
        }
    }
}
