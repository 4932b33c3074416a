/*
 * A plain Dialog with no content or behavior beyond the base class.
 */
package app.config.base.common.dialog.app;

import android.app.Dialog;
import android.content.Context;

/**
 * The channel's approval dialog.
 */
public class ApproveDialog extends Dialog {

    public ApproveDialog(Context context) {
        super(context);
    }
}
