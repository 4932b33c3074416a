/*
 * Writes messages to Android logcat under a tag made of a fixed prefix plus the caller's tag. A
 * message is dropped only when the logger is disabled and the prefix is not loggable at that
 * level. When the prefix is loggable, the message is printed even if the logger is disabled, and
 * the caller's class, method and line are added in front of it.
 */
package app.ads.view.video.log;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class LogcatLogger implements LogSink {

    public boolean enabled = true;
    public String prefix = Base64DecryptUtils.decrypt(new byte[]{}, 224);

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void log(int level, String tag, String msg, Throwable tr) {

        boolean loggable = Log.isLoggable(prefix, level);

        if (!enabled && !loggable) {
            return;
        }

        if (loggable) {
            // 在消息前加上调用处的类名、方法名和行号
            StackTraceElement element = Thread.currentThread().getStackTrace()[5];
            String simpleClassName = element.getClassName();
            String methodName = element.getMethodName();
            int lineNumber = element.getLineNumber();

            // Keeps only the text after the last separator. If none is found, lastIndexOf gives -1
            // and the whole name is kept.
            simpleClassName = simpleClassName.substring(
                    simpleClassName.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{56}, 22)) + 1);
            msg = simpleClassName + Base64DecryptUtils.decrypt(new byte[]{}, 10) + methodName + Base64DecryptUtils.decrypt(new byte[]{}, 229) + lineNumber + Base64DecryptUtils.decrypt(new byte[]{}, 189) + msg;
        }

        // The prefix is added after the isLoggable check, which used the bare prefix and not this
        // full tag.
        tag = prefix + tag;

        switch (level) {
            case Log.DEBUG:
                Log.d(tag, msg, tr);
                break;
            case Log.ERROR:
                Log.e(tag, msg, tr);
                break;
            case Log.INFO:
                Log.i(tag, msg, tr);
                break;
            case Log.VERBOSE:
                Log.v(tag, msg, tr);
                break;
            case Log.WARN:
                Log.w(tag, msg, tr);
                break;
            default:
                // Unknown levels are written at info, and the throwable is not passed on.
                Log.i(tag, msg);
                break;
        }
    }

}
