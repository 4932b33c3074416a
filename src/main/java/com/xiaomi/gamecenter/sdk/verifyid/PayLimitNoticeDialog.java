/*
 * Shows the payment-limit notice for minors with confirm and cancel buttons, and passes the choice
 * to a listener. It cannot be closed any other way. A named flag in NoticeStateStore marks that a
 * notice is on screen. show sets the flag and refuses while it is set, and the dismiss listener
 * clears it again. That keeps at most one of these dialogs up through this class.
 */
package com.xiaomi.gamecenter.sdk.verifyid;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.hostapp.R;
import com.xiaomi.gamecenter.sdk.ui.NoticeStateStore;

/**
 * 未成年人支付限额提示：确认结束本次支付，取消时由监听决定是否继续；同一时间只显示一个
 */
public class PayLimitNoticeDialog {
    /**
     * Flag name shared by every instance, so a second dialog sees the first one's flag.
     */
    static final String FLAG_SHOWING = "pay_limit_notice";

    public interface PayLimitNoticeListener {
        void onConfirm();

        void onCancel();
    }

    private final AlertDialog dialog;

    public PayLimitNoticeDialog(Context context, String message, final PayLimitNoticeListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.g2_pay_limit_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onConfirm();
                    }
                })
                .setNegativeButton(R.string.g2_pay_limit_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel();
                    }
                })
                .create();
        // Either button dismisses the dialog, so this clears the flag after every choice and lets
        // the next notice show.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                NoticeStateStore.clearFlag(FLAG_SHOWING);
            }
        });
    }

    /** 已有提示在显示时不再显示；返回是否显示了 */
    public boolean show() {
        if (NoticeStateStore.isFlagSet(true, FLAG_SHOWING)) {
            return false;
        }
        // The flag is set before the dialog shows, so a second show call finds it already set.
        NoticeStateStore.setFlag(FLAG_SHOWING);
        dialog.show();
        return true;
    }
}
