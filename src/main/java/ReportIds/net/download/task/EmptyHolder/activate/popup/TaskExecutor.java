/*
 * Contract for showing and closing a popup for a request, with a listener reporting open and
 * cancel clicks and when the popup view is attached or detached.
 */
package ReportIds.net.download.task.EmptyHolder.activate.popup;

import android.view.View;

public interface TaskExecutor {

    /**
     * 显示弹窗
     */
    void show(ReportIds.net.download.task.EmptyHolder.activate.AdRequest request, ButtonListener listener);

    /**
     * 关闭弹窗
     */
    void dismiss();

    /**
     * 按钮点击与挂载状态监听
     */
    interface ButtonListener {


        void onOpenClick(View v);


        void onAttached();


        void onDetached();


        void onCancelClick(View v);
    }
}
