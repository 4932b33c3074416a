package com.fenrofen.app.core.common.base;

import app.ads.view.video.holder.EmptyHolder;

/**
 * 按类缓存实例的单例基类（即 app.ads.view.video.holder.EmptyHolder）
 */
public abstract class SingletonHolder extends EmptyHolder {
}
