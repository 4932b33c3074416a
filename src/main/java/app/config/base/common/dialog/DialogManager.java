package app.config.base.common.dialog;

import app.config.base.common.dialog.app.ApproveDialog;

/**
 * The dialogs the pay facade can bring up again; the channel sets the approval dialog when it has one.
 */
public final class DialogManager {

    public static ApproveDialog approveDialog;

    private DialogManager() {
    }
}
