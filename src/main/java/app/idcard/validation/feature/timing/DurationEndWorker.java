/*
 * Runs as a WorkManager job that logs and then shows a non-cancellable dialog over the current top
 * activity, whose button ends the process. doWork only posts the dialog to the main thread and
 * reports success at once, so the job's result does not depend on the dialog appearing.
 * TaskExecutor supplies both the context and the top activity.
 */
package app.idcard.validation.feature.timing;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import app.idcard.common.base.TaskExecutor;
import app.ads.view.video.util.MainHandler;
import privacykit.core.agreement.util.log.Logger2;
import app.idcard.validation.R;

public class DurationEndWorker extends Worker {

    public DurationEndWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        Base64DecryptUtils.decrypt(new byte[]{}, 251);
    }
    @NonNull
    @Override
    public Result doWork() {
        Logger2.e2(Base64DecryptUtils.decrypt(new byte[]{}, 23), Base64DecryptUtils.decrypt(new byte[]{}, 20));
        // Worker.doWork runs on a background thread, while dialog and view work must happen on the
        // main thread, hence the post.
        MainHandler.post(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void run() {
                Context context = TaskExecutor.getInstance().getContext();
                showDialog(context);
            }
        });
        return Result.success();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final void showDialog(Context context) {
        Activity activity = TaskExecutor.getInstance().getTopActivity();
        // A Dialog needs a live activity window, so with no activity, or one finishing or
        // destroyed, nothing is shown; isDestroyed is why API 17 is required.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()){
            return;
        }
        Dialog dialog = new Dialog(activity, R.style.ServiceAgreementDialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_general, null);

        TextView tvContent = dialogView.findViewById(R.id.gd_tv_content);
        tvContent.setText(context.getString(R.string.dialog_duration_end));

        View enterBtn = dialogView.findViewById(R.id.gd_tv_enter);
        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, new float[]{0.0f, 1.0f, 300.0f}).start();
                // System.exit ends the whole process, closing the app rather than only the dialog.
                System.exit(0);
            }
        });

        dialog.setContentView(dialogView);
        // With both flags off, back presses and outside taps cannot dismiss the dialog, leaving
        // the button as the only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Attributes are set after show so they apply to the created window; on a 1080-pixel-wide
        // screen the width becomes 864.
        attributes.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);

    }
}
