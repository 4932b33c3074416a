/*
 * Builds a dialog from a layout resource, sizes its window from dp values and centres it on
 * screen.
 */
package app.helper.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.helper.DialogHelper;

public class SizedDialog extends Dialog {
    
    public SizedDialog(Context context,
                       float width,
                       float height,
                       int layoutResId,
                       int theme) {
        super(context, theme);
        setContentView(layoutResId);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DialogHelper.dpToPx(context, width);

        // 如果height小于0, 则直接使用该值
        if (height < 0) {
            // Negative values pass through unconverted, so window constants such as MATCH_PARENT
            // (-1) and WRAP_CONTENT (-2) keep their meaning instead of being scaled.
            params.height = (int) height;
        } else {
            params.height = DialogHelper.dpToPx(context, height);
        }

        // 设置弹窗显示的在中间部分
        params.gravity = Gravity.CENTER;

        window.setAttributes(params);
    }
    
}
