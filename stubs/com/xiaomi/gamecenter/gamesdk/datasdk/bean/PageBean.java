package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

/**
 * Part of the game-SDK analytics stand-in (outside SDK): a page of an event.
 */
public class PageBean {
    public final String name;
    public final String code;

    public PageBean(String name, String code) {
        this.name = name;
        this.code = code;
    }

    @Override
    public String toString() {
        return name + "/" + code;
    }
}
