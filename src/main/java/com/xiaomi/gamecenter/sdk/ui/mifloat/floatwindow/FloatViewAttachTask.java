/*
 * Re-attaches the manager's shared float view to its container, but only when the container's
 * context holds floating-window permission. With permission, it detaches the view, reports
 * page-view events, and then adds the view back. The number of events depends on the host: a
 * NativeActivity host gets an extra event before the general one. Without permission, the view is
 * neither detached nor added, and only a separate refusal event is reported.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.PermissionUtils;

public class FloatViewAttachTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public FloatViewAttachTask(MiFloatManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void run() {
        // A supported result from the patch proxy means a patch has run in place of this body.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1265, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // 检查是否有悬浮窗权限
        if (PermissionUtils.hasFloatPermission(MiFloatManager.getContainer(manager).getContext())) {
            // The detach is ordered before the add at the end, so the view is taken off any
            // current parent before it is added again.
            FloatViewUtils.detach(MiFloatManager.mFloatView);
            // 判断目标游戏是否是NativeActivity 如果是，需要增加上报数据
            if(MiFloatManager.getContainer(manager).getContext() instanceof NativeActivity){
                // Sent only for NativeActivity hosts, in addition to and before the general attach
                // event below.
                DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                        .curpageName(HexDecryptUtils.decrypt(new byte[]{}, 112))
                        .curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 96))
                        .curpageEventId(HexDecryptUtils.decrypt(new byte[]{}, 46))
                        .build());
            }
            // Reported on every permitted attach, whatever the host type.
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                    .curpageName(HexDecryptUtils.decrypt(new byte[]{}, 236))
                    .curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 118))
                    .curpageEventId(Base64DecryptUtils.decrypt(new byte[]{}, 43))
                    .build());
            // The add is the final step, after both the detach and the event reporting.
            MiFloatManager.getContainer(manager).addView(MiFloatManager.mFloatView);
        } else {
            // The permission-denied path only records this event and leaves the view where it was.
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                    .curpageName(HexDecryptUtils.decrypt(new byte[]{}, 188))
                    .curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 250))
                    .curpageEventId(HexDecryptUtils.decrypt(new byte[]{}, 35))
                    .build());
        }
    }

}
