/*
 * Shows the manager's shared float view at a given position. It detaches the view and cancels
 * three kinds of pending handler messages. It then resets the view to a visible state with no
 * animation and reports page-view events, with an extra event for NativeActivity hosts. Next it
 * adds the view to the container and moves it to the position. Finally it notifies the manager,
 * logs, sets the showing flag to true, and reports the show. The order matters: the view is
 * detached and reset before it is added, and it is moved only once it sits in the container.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;

public class FloatWindowShowTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read only when run executes, through getX and getY, not at construction.
     */
    public final MiFloatPosition position;
    public final MiFloatManager manager;

    public FloatWindowShowTask(MiFloatManager manager, MiFloatPosition position) {
        super();
        this.manager = manager;
        this.position = position;
    }

    @Override
    public void run() {
        // When the patch proxy reports support, the patched code replaces this whole show
        // sequence.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1264, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FloatViewUtils.detach(MiFloatManager.mFloatView);

        // removeMessages drops any queued messages with these what-codes (1003, 1001, 1012) from
        // the manager's handler, so ones posted before this show are never delivered after it.
        MiFloatManager.getHandler(manager).removeMessages(1003);
        MiFloatManager.getHandler(manager).removeMessages(1001);
        MiFloatManager.getHandler(manager).removeMessages(1012);

        // Forcing VISIBLE and clearing any animation after reset means a view left hidden or
        // mid-animation by an earlier state starts this show plainly visible.
        MiFloatManager.mFloatView.reset();
        MiFloatManager.mFloatView.setVisibility(View.VISIBLE);
        MiFloatManager.mFloatView.clearAnimation();

        // This event is reported on every show; the NativeActivity event below is added after it.
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                .curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 158))
                .curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 3))
                .curpageEventId(Base64DecryptUtils.decrypt(new byte[]{}, 12))
                .build());
        // 判断目标游戏是否是NativeActivity 如果是，需要增加上报数据
        if(MiFloatManager.getContainer(manager).getContext() instanceof NativeActivity){
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                    .curpageName(HexDecryptUtils.decrypt(new byte[]{}, 64))
                    .curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 129))
                    .curpageEventId(Base64DecryptUtils.decrypt(new byte[]{}, 39))
                    .build());
        }

        MiFloatManager.getContainer(manager).addView(MiFloatManager.mFloatView);
        // moveTo is called after addView, so the position is applied to the view once it is in the
        // container.
        MiFloatManager.mFloatView.moveTo(position.getX(), position.getY());

        // The manager is notified first, and the showing flag becomes true only after the view has
        // been added and moved.
        MiFloatManager.onShown(manager);
        Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 71) + position);
        MiFloatManager.setShowing(manager,true);
        MiFloatDataReport.reportShow();
    }

}
