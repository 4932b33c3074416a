/*
 * Keeps every recorded message in an in-memory list and echoes it to logcat at info level.
 */
package app.data.util.util.app;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地日志记录：保存在内存中并写入 logcat
 */
public class AdTask {
    private static final AdTask instance = new AdTask();
    public final List<String> records = new ArrayList<String>();

    public static AdTask getInstance() {
        return instance;
    }

    public synchronized void record(String message) {
        records.add(message);
        // String.valueOf lets a null message be logged as "null".
        Log.i("AdTask", String.valueOf(message));
    }
}
