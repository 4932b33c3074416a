package sdk.game.sdk.pay;

import com.ads.util.AdUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel SDK's configuration and the app's exit.
 */
public class SdkManager {
    private static final SdkManager instance = new SdkManager();
    private final List<Runnable> exitTasks = new ArrayList<Runnable>();

    public static SdkManager getInstance() {
        return instance;
    }

    /** A value of the app's configuration (application meta-data), "" when unset. */
    public String getConfig(String key) {
        return AdUtils.getConfigValue(key);
    }

    public synchronized void addExitTask(Runnable task) {
        exitTasks.add(task);
    }

    /** Runs the exit tasks, in the order they were added. */
    public void exit() {
        List<Runnable> tasks;
        synchronized (this) {
            tasks = new ArrayList<Runnable>(exitTasks);
            exitTasks.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
