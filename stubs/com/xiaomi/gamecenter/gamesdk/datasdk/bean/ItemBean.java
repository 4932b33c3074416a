package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

/**
 * Part of the game-SDK analytics stand-in (outside SDK): an item shown or clicked on a page.
 */
public class ItemBean {
    public final String name;
    public final String id;

    public ItemBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    @Override
    public String toString() {
        return name + "/" + id;
    }
}
