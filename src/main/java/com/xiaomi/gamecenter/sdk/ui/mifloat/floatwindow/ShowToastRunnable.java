/*
 * Runnable that shows a long-duration Toast with a fixed text, using the context held by the given
 * MiFloatManager.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * Runnable类：显示Toast
 */
public class ShowToastRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager floatManager;
    
    public ShowToastRunnable(MiFloatManager manager) {
        floatManager = manager;
    }
    
    @Override
    public void run() {
        if ((PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1250, new Class[0], Void.TYPE).a)) {
            return;
        }
        // Toast.makeText needs a thread with a Looper, so run has to execute on such a thread,
        // usually the main one.
        Toast.makeText(MiFloatManager.getContext(floatManager),
                Base64DecryptUtils.decrypt(new byte[]{}, 116), Toast.LENGTH_LONG).show();
    }
}
