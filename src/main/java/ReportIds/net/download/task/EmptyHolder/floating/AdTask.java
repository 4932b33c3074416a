/*
 * Adds the view to the activity's content frame, stretched across the top, and removes it when its
 * timer fires or dismiss is called. The same dismissTask instance is both posted and cancelled, so
 * a manual dismiss also stops the pending timer.
 */
package ReportIds.net.download.task.EmptyHolder.floating;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Floats a view at the top of its activity's window and takes it away after a while.
 */
public class AdTask {
    public final View view;
    public final long duration;
    public final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public AdTask(View view, long duration) {
        this.view = view;
        this.duration = duration;
    }

    public static AdTask activityStartTime(View view, long duration) {
        return new AdTask(view, duration);
    }

    public void start() {
        Context context = view.getContext();
        // Only an Activity context has a content frame. A view that already has a parent is left
        // where it is, so calling start twice adds the view once.
        if (!(context instanceof Activity) || view.getParent() != null) {
            return;
        }
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        content.addView(view, params);
        // A duration of zero or less keeps the view shown until dismiss is called.
        if (duration > 0) {
            view.postDelayed(dismissTask, duration);
        }
    }

    public void dismiss() {
        view.removeCallbacks(dismissTask);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }
}
