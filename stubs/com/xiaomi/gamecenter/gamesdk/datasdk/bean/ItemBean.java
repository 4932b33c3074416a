package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

/**
 * Part of the game-SDK analytics stand-in (outside SDK): an item shown or clicked on a page (a type
 * only: the program sends no items).
 */
public class ItemBean {
}
