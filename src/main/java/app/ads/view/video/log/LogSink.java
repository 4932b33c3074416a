/*
 * Callback receiving each log call's level, tag, message and throwable.
 */
package app.ads.view.video.log;

public interface LogSink {
    void log(int level, String tag, String msg, Throwable tr);
}
