/*
 * Writes each action of the agreement popup to the error log under the Agreement tag.
 */
package privacykit.core.agreement.ui.helper;

import privacykit.core.agreement.util.log.Logger2;

/**
 * 协议弹窗的操作日志 .
 */
public class ActivityHelper {

    public static void log(String action) {
        Logger2.e2("Agreement", action);
    }
}
