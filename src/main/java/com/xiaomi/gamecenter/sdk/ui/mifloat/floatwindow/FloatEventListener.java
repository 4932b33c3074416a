/*
 * Float events the manager raises from icon callbacks, handler messages, shakes and activity
 * resume; FloatEventHandler is the instance it uses.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

/**
 * 浮标事件：显示、移动、展开、点击、权限刷新、自动隐藏
 */
public interface FloatEventListener {
    void show();

    void updatePosition(int x, int y);

    void expandHidden();

    void handleClick();

    void refreshPermission();

    void scheduleAutoHide();
}
