/*
 * Reacts to configuration changes for the floating button and recomputes the screen area it may
 * use. onConfigChanged refreshes the manager's context. If the float is visible, it clears queued
 * handler messages, cancels animations, posts a message chosen by the edge the view rests on and
 * refreshes the view; it then applies any pending config. adjustPosition writes
 * floatManager.screenSize.height and adjustSize writes screenSize.width, both from ScreenUtils
 * readings on the context captured at construction, so together they fill in screenSize.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.content.res.Configuration;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils;

/**
 * 浮标配置处理实现类
 */
public class FloatConfigHandler implements ConfigurationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager floatManager;
    public final Context context;
    
    public FloatConfigHandler(MiFloatManager manager, Context ctx) {
        floatManager = manager;
        context = ctx;
    }
    
    /**
     * curOrientation is only logged; the height is taken from current screen metrics. Example: a
     * 2400 px screen with a 130 px navigation bar gives 2270 outside immersive mode and 2400
     * inside it.
     */
    @Override
    public void adjustPosition(int curOrientation) {
        if ((PatchProxy.a(new Object[]{curOrientation}, this, changeQuickRedirect, false, 1261, new Class[]{int.class},
                Void.TYPE).a)) {
            return;
        }
        Logger.d(MiFloatManager.getTag(),
                Base64DecryptUtils.decrypt(new byte[]{}, 117));
        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 59) + curOrientation);
        
        int screenW = ScreenUtils.getScreenWidth(context);
        int screenH = ScreenUtils.getScreenHeight(context);
        
        Logger.d(MiFloatManager.getTag(),
                Base64DecryptUtils.decrypt(new byte[]{}, 38) + screenW
                        + HexDecryptUtils.decrypt(new byte[]{}, 89) + screenH);
        
        ScreenUtils.isLandscape(context);
        
        ScreenUtils.hasNavigationBar(context);
        
        // The navigation bar height is read every time but only subtracted when the screen is not
        // immersive.
        int navHeight = ScreenUtils.getNavigationBarHeight(context);
        
        boolean isImmerse = ScreenUtils.isImmersive(context);
        
        // 非沉浸模式下可用高度需扣除导航栏高度
        if (!isImmerse) {
            floatManager.screenSize.height = screenH - navHeight;
        } else {
            floatManager.screenSize.height = screenH;
        }
        
        Logger.d(MiFloatManager.getTag(),
                HexDecryptUtils.decrypt(new byte[]{}, 82) + floatManager.screenSize);
        Logger.d(MiFloatManager.getTag(),
                HexDecryptUtils.decrypt(new byte[]{}, 167));
    }
    
    @Override
    public void onConfigChanged(Configuration config) {
        if (PatchProxy.a(new Object[]{config}, this, changeQuickRedirect, false, 1260,
                new Class[]{Configuration.class}, Void.TYPE).a) {
            return;
        }
        // The context is refreshed before anything else, so the view refresh and the
        // pending-config step below run against the updated context.
        MiFloatManager.refreshContext(floatManager, context);
        
        if (MiFloatManager.isFloatVisible(floatManager)) {
            // Queued 1000, 1012, 1003 and 1001 messages are dropped so they do not run after the
            // change, while 1002 is sent immediately instead of being removed.
            MiFloatManager.getHandler(floatManager).removeMessages(1000);
            MiFloatManager.getHandler(floatManager).removeMessages(1012);
            MiFloatManager.getHandler(floatManager).sendEmptyMessage(1002);
            MiFloatManager.getHandler(floatManager).removeMessages(1003);
            MiFloatManager.getHandler(floatManager).removeMessages(1001);
            
            MiFloatManager.mFloatView.cancelAnimations();
            
            // At most one side message is posted: 1009 when the view is on the left edge, 1010
            // when it is on the right, and none if it is on neither.
            if (MiFloatManager.mFloatView.isOnLeft()) {
                MiFloatManager.getHandler(floatManager).sendEmptyMessage(1009);
            } else if (MiFloatManager.mFloatView.isOnRight()) {
                MiFloatManager.getHandler(floatManager).sendEmptyMessage(1010);
            }
            
            MiFloatManager.refreshFloatView(floatManager);
        }
        
        // The pending config is applied whether or not the float was visible.
        if (MiFloatManager.hasPendingConfig(floatManager)) {
            MiFloatManager.applyPendingConfig(floatManager);
        }
    }
    
    /**
     * Width comes from the float layout's measured width, falling back to the screen width when
     * the layout is null or not yet measured; for example, a measured width of 0 on a 1080 px
     * screen stores 1080. curOrientation is only logged.
     */
    @Override
    public void adjustSize(int curOrientation) {
        if ((PatchProxy.a(new Object[]{curOrientation}, this, changeQuickRedirect, false, 1262, new Class[]{int.class},
                Void.TYPE).a)) {
            return;
        }
        Logger.d(MiFloatManager.getTag(),
                Base64DecryptUtils.decrypt(new byte[]{}, 142));
        Logger.d(MiFloatManager.getTag(),
                Base64DecryptUtils.decrypt(new byte[]{}, 26) + curOrientation);
        
        int w = ScreenUtils.getScreenWidth(context);
        int h = ScreenUtils.getScreenHeight(context);
        
        Logger.d(MiFloatManager.getTag(),
                HexDecryptUtils.decrypt(new byte[]{}, 189) + w + Base64DecryptUtils.decrypt(new byte[]{}, 103) + h);
        
        boolean isLandscape = ScreenUtils.isLandscape(context);
        boolean isSideScreen = ScreenUtils.hasNavigationBar(context);
        
        ScreenUtils.getMenuViewWidth(context);
        
        if (isLandscape || isSideScreen) {
            ScreenUtils.getNavigationBarHeight(context);
        }
        
        ScreenUtils.getMenuViewHeight(context);
        
        Logger.d(MiFloatManager.getTag(),
                Base64DecryptUtils.decrypt(new byte[]{}, 22) + MiFloatManager.getFloatLayout(floatManager).getMeasuredHeight());
        Logger.d(MiFloatManager.getTag(),
                Base64DecryptUtils.decrypt(new byte[]{}, 207) + MiFloatManager.getFloatLayout(floatManager).getMeasuredWidth());
        
        // Starting at 0 makes a null layout take the same fallback path as an unmeasured one.
        int measuredWidth = 0;
        if (MiFloatManager.getFloatLayout(floatManager) != null) {
            measuredWidth = MiFloatManager.getFloatLayout(floatManager).getMeasuredWidth();
        }
        
        // 未测量出宽度时退回屏幕宽度
        if (measuredWidth <= 0) {
            measuredWidth = w;
        }
        
        floatManager.screenSize.width = measuredWidth;
        Logger.d(MiFloatManager.getTag(),
                HexDecryptUtils.decrypt(new byte[]{}, 112) + floatManager.screenSize);
        Logger.d(MiFloatManager.getTag(),
                HexDecryptUtils.decrypt(new byte[]{}, 77));
    }
}
