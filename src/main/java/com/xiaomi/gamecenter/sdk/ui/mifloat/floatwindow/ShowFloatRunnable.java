/*
 * Runnable that creates and shows the floating button through the MiFloatManager singleton, using
 * the context held by the manager passed to the constructor. Any Throwable, including errors, is
 * caught and logged with its stack trace.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * Runnable类：显示浮标
 */
public class ShowFloatRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager floatManager;
    
    public ShowFloatRunnable(MiFloatManager manager) {
        floatManager = manager;
    }
    
    @Override
    public void run() {
        if ((PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1249, new Class[0], Void.TYPE).a)) {
            return;
        }
        try {
            // createFloat runs before showFloat in one try block, so a failure in createFloat
            // skips showFloat; both calls go to getInstance(), not to the stored manager, which
            // only supplies the context.
            MiFloatManager.getInstance().createFloat(MiFloatManager.getContext(floatManager));
            MiFloatManager.getInstance().showFloat();
        } catch (Throwable e) {
            Logger.e(MiFloatManager.getTag(),
                    Base64DecryptUtils.decrypt(new byte[]{}, 252) + Logger.getStackTraceString(e));
        }
    }
}
