/*
 * Routes log calls through one lazily created shared object. Each message goes first, unchanged,
 * to the optional sink. Then, if the message is not empty, it goes to the logcat logger, split
 * into chunks when it is long.
 */
package app.ads.view.video.log;

import android.text.TextUtils;

import java.util.concurrent.locks.ReentrantLock;

public class AdRequest {

    /**
     * Volatile so a thread that skips the lock in getInstance never sees a partly built object.
     */
    public static volatile AdRequest instance;

    public static ReentrantLock lock = new ReentrantLock();

    public LogcatLogger logger = new LogcatLogger();

    public LogSink sink;

    public static AdRequest getInstance() {
        if (instance == null) {
            lock.lock();
            // Checked again under the lock because another thread may have created the instance
            // while this one waited.
            if (instance == null) {
                instance = new AdRequest();
            }
            lock.unlock();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        if (logger != null) {
            logger.setEnabled(enabled);
        }
    }

    public void log(int level, String tag, String msg, Throwable tr) {
        // The sink also receives empty and null messages, which the logcat branch below skips.
        if (sink != null) {
            sink.log(level, tag, msg, tr);
        }

        if (logger != null && !TextUtils.isEmpty(msg)) {

            // 超长日志按 3000 字符分段输出，最后一段包含剩余全部内容
            int maxSize = 3000;
            int lengthTotal = msg.length();

            // Example: 7000 chars gives count 2, printed as chars 0–3000 and 3000–7000. 2999 chars
            // gives count 0 and a single call.
            int count = lengthTotal / maxSize;

            if (count >= 1) {
                String piece;
                for (int i = 0; i < count; i++) {
                    if (i == count - 1) {
                        piece = msg.substring(maxSize * i);
                    } else {
                        piece = msg.substring(maxSize * i, maxSize * (i + 1));
                    }
                    logger.log(level, tag, piece, tr);
                }
            } else {
                logger.log(level, tag, msg, tr);
            }
        }
    }

}
