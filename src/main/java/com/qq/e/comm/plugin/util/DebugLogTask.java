/*
 * Logs the running thread's name, then calls PairProvider.process with the running flag set around
 * it. The flag is cleared only when process returns normally.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public final class DebugLogTask implements Runnable {
    @Override
    public void run() {
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 212), new Object[]{Thread.currentThread().getName()});
        PairProvider.setRunning(true);
        PairProvider.process();
        PairProvider.setRunning(false);
    }
}
