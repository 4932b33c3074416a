/*
 * Handles one received broadcast intent on a worker thread. If its action matches either of two
 * expected action strings, it logs, asks the upload manager to dispatch without appending log
 * files, and then requests an upload from the task scheduler. Any other action is ignored.
 */
package com.xiaomi.onetrack.cache;

import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.schedule.TaskScheduler;
import com.xiaomi.onetrack.util.Logger2;

public class ActionReceiverTask implements Runnable {
    public final Intent intent;
    public final ActionReceiver owner;

    public ActionReceiverTask(ActionReceiver aActionReceiver, Intent aIntent) {
        this.owner = aActionReceiver;
        this.intent = aIntent;
    }

    @Override
    public void run() {

        String action = this.intent.getAction();

        if (action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 145)) || action.equals(HexDecryptUtils.decrypt(new byte[]{}, 210))){
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 203),
                    Base64DecryptUtils.decrypt(new byte[]{}, 187));
            UploadManager uploadManager = UploadManager.getInstance();
            int priority;
            // Priority is 0 only when the action equals this particular string. Every other
            // matching action gets priority 2.
            if (action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 57)))
                priority = 0;
            else
                priority = 2;

            boolean appendLogFiles = false;

            uploadManager.dispatch(priority, appendLogFiles);

            TaskScheduler.getInstance().requestUpload();
        }
    }
}
