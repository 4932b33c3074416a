/*
 * Shows a modal popup on the current activity with a title, a cancel button and an open button,
 * and closes it on a timer or when the lifecycle side reports a change with cancel set. Each call
 * to show builds a fresh content view and dialog, closing any dialog still showing from an earlier
 * call first. The single dialog field is shared by show, dismiss, the timer and the lifecycle
 * callback. Button clicks and the dialog's show and dismiss events are passed to the caller's
 * listener.
 */
package ReportIds.net.download.task.sdk.activate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewA;

import ReportIds.net.download.task.EmptyHolder.activate.AdRequest;
import ReportIds.net.download.task.EmptyHolder.activate.popup.TaskExecutor;
import ReportIds.net.download.task.EmptyHolder.lifecycle.AdInfo;
import ReportIds.net.download.task.EmptyHolder.util.AdTask;
import ReportIds.net.download.task.core.util.AppContextHolder;
import ReportIds.net.download.task.sdk.util.ClassFinder;
import ReportIds.net.download.task.util.common.device.EmptyHolder;

/**
 * Implements the popup TaskExecutor for show and dismiss, and the lifecycle TaskExecutor for
 * onActivityChanged.
 */
public class ActivateDialogController implements TaskExecutor, ReportIds.net.download.task.EmptyHolder.lifecycle.TaskExecutor {

    /**
     * Holds the most recently shown dialog; it is reset to null only when dismiss finds it
     * showing.
     */
    public Dialog dialog;

    public ActivateDialogController() {
        // Registering with the lifecycle singleton is what lets onActivityChanged be called on
        // this instance.
        ReportIds.net.download.task.EmptyHolder.lifecycle.AdRequest.getInstance().register(this);
    }

    @Override
    public void onActivityChanged(boolean cancel) {
        // A false flag leaves any open dialog in place.
        if (cancel) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The showing check makes repeated dismiss calls harmless once the dialog has closed.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public final String buildTitle(AdRequest dialogInfo) {
        // A null or empty title becomes an empty string, so "null" never appears between the fixed
        // fragments.
        return Base64DecryptUtils.decrypt(new byte[]{}, 190) +
                Base64DecryptUtils.decrypt(new byte[]{}, 71) +
                (TextUtils.isEmpty(dialogInfo.getTitle()) ? "" : dialogInfo.getTitle()) +
                HexDecryptUtils.decrypt(new byte[]{}, 254) +
                HexDecryptUtils.decrypt(new byte[]{}, 50);
    }

    public final void layoutDialog(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        // Without a window or its attributes, the dialog keeps its default size.
        if (null == dialogWindow) {
            return;
        }
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        if (null == layoutParams) {
            return;
        }
        // Screen width minus a 12dp margin on each side
        layoutParams.width = EmptyHolder.getScreenWidth(AppContextHolder.getContext()) - EmptyHolder.dpToPx(AppContextHolder.getContext(), 12.0F) * 2;
        // For example, if dpToPx returns 36 for 12dp, a 1080-pixel-wide screen gives a width of
        // 1008.
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
    }

    @Override
    public void show(AdRequest dialogInfo, TaskExecutor.ButtonListener listener) {
        // Returns without touching the listener or any current dialog.
        if (null == dialogInfo) {
            return;
        }
        Activity activity = AdInfo.marketType().getActivity();
        // Also skips showing when activityStartTime returns true for the activity.
        if (null == activity || AdTask.activityStartTime(activity)) {
            return;
        }
        ActivatePopupStyleViewA contentView = ActivatePopupStyleViewA.a(activity);
        contentView.setTitle(buildTitle(dialogInfo));
        contentView.setClickCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onCancelClick(view);
                }
            }
        });
        contentView.setClickOpenBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onOpenClick(view);
                }
            }
        });
        // Dismiss automatically after the configured delay
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!contentView.isAttachedToWindow()) {
                    return; // this dialog is gone: a later show's dialog is not this timer's to close
                }
                dismiss();
            }
        }, dialogInfo.getDuration());
        // Closes an earlier dialog that is still showing before the field is replaced, so it is
        // not left open without a reference.
        dismiss();
        this.dialog = new Dialog(activity, ClassFinder.getThemeId(Base64DecryptUtils.decrypt(new byte[]{}, 151)));
        this.dialog.setContentView(contentView);
        // The listener gets onAttached when the dialog appears and onDetached when it is dismissed
        // by any path.
        this.dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if (null != listener) {
                    listener.onAttached();
                }
            }
        });
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (null != listener) {
                    listener.onDetached();
                }
            }
        });
        // The layout is applied after the content view is set and before the dialog is shown.
        layoutDialog(this.dialog);
        // With both cancel routes off, only the buttons' listener, the timer or a lifecycle change
        // can close the dialog.
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(false);
        this.dialog.show();
    }

}
