/*
 * Shows an activation popup over the current activity and closes it when told the activity state
 * changed. The constructor registers the instance with the lifecycle singleton, whose
 * onActivityChanged callback reaches this class. show builds a styled view, forwards its button
 * and attach events to the given listener, and keeps the wrapping AdTask in popup. dismiss and
 * onActivityChanged close and clear that task.
 */
package ReportIds.net.download.task.EmptyHolder.activate.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewB;

import ReportIds.net.download.task.EmptyHolder.floating.AdTask;
import ReportIds.net.download.task.EmptyHolder.lifecycle.AdInfo;

/**
 * 在当前Activity上弹出激活提示弹窗，收到状态变化通知时关闭弹窗。
 */
public class AdRequest implements TaskExecutor, ReportIds.net.download.task.EmptyHolder.lifecycle.TaskExecutor {
    /**
     * The running popup between show and dismiss; null when none is open.
     */
    public AdTask popup;

    public AdRequest() {
        ReportIds.net.download.task.EmptyHolder.lifecycle.AdRequest.getInstance().register(this);
    }

    @Override
    public void onActivityChanged(boolean isResume) {
        // Only a resume closes the popup; a false flag leaves it as is.
        if (isResume) {
            dismiss();
        }
    }


    @Override
    public void dismiss() {
        // Copied to a local and nulled after dismissing, so a second call finds null and does
        // nothing.
        AdTask adTask = popup;
        if (adTask != null) {
            adTask.dismiss();
            popup=null;
        }
    }

    /**
     * Puts the request title between fixed pieces from the decrypt helpers; a null or empty title
     * adds an empty string instead.
     */
    public final String buildTitle(ReportIds.net.download.task.EmptyHolder.activate.AdRequest request){
        return new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 59))
                .append(Base64DecryptUtils.decrypt(new byte[]{}, 192))
                .append(TextUtils.isEmpty(request.getTitle())?"":request.getTitle())
                .append(HexDecryptUtils.decrypt(new byte[]{}, 229))
                .append(HexDecryptUtils.decrypt(new byte[]{}, 140))
                .toString();
    }

    @Override
    public void show(ReportIds.net.download.task.EmptyHolder.activate.AdRequest request, final ButtonListener listener) {
        Activity activity = AdInfo.marketType().getActivity();
        // With no current activity, or when the util check on it returns true, nothing is shown
        // and popup keeps its old value.
        if (activity != null && !ReportIds.net.download.task.EmptyHolder.util.AdTask.activityStartTime(activity)){
            ActivatePopupStyleViewB styleViewB = ActivatePopupStyleViewB.a(activity);
            styleViewB.setImage(request.getImage());
            styleViewB.setTitle(buildTitle(request));
            styleViewB.setClickOpenBtn(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every callback here checks for null, so a null listener is allowed.
                    if (listener != null) {
                        listener.onOpenClick(v);
                    }
                }
            });
            styleViewB.setClickCancelBtn(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCancelClick(v);
                    }
                }
            });
            styleViewB.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) {
                        listener.onAttached();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (listener != null) {
                        listener.onDetached();
                    }
                }
            });
            // Wraps the view with the request's duration and starts it, storing the task so
            // dismiss can close it later.
            popup = AdTask.activityStartTime(styleViewB,request.getDuration());
            popup.start();
        }
    }
}
