package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

import java.util.List;

/**
 * Part of the game-SDK analytics stand-in (outside SDK): one event (click, view, back or anti).
 */
public class EventBean {
    public final String type;
    public final PageBean page;
    public final PageBean prePage;
    public final String eventName;
    public final String eventCode;
    public final String refInfo;
    public final List<ItemBean> items;
    public long index;

    public EventBean(String type, PageBean page, PageBean prePage, String eventName, String eventCode,
                     String refInfo, List<ItemBean> items) {
        this.type = type;
        this.page = page;
        this.prePage = prePage;
        this.eventName = eventName;
        this.eventCode = eventCode;
        this.refInfo = refInfo;
        this.items = items;
    }

    @Override
    public String toString() {
        return type + " page=" + page + " pre=" + prePage + " event=" + eventName + "/" + eventCode
                + " ref=" + refInfo + " items=" + items + " index=" + index;
    }
}
