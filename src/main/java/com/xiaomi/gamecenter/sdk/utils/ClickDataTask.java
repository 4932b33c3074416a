/*
 * Reports a click on the given page. The source page is the caller's, or else ReportData's
 * previous page. The page stack is not changed.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;

import java.util.List;

/**
 * 点击：发生在给出的页面上
 */
public class ClickDataTask extends ReportTask {

    public ClickDataTask(String pageName, String pageCode, String preCode, String preName, String eventName,
                         String eventCode, String refInfo, List<ItemBean> items) {
        super(pageName, pageCode, preCode, preName, eventName, eventCode, refInfo, items);
    }

    @Override
    public void run() {
        send("click", new PageBean(pageName, pageCode), prePage(ReportData.previousPage), 0);
    }
}
