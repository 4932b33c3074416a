/*
 * Owns three executor services, created per instance, and routes AdRequest work to one of them by
 * a numeric selector. A shared instance lives in the nested Holder class. postDelayed wraps a
 * Runnable in an AdRequest that sleeps for the delay on a worker thread, logs, then runs it, and
 * post passes a zero delay. Both execute and postDelayed reach dispatch with selector 2, the
 * cached pool.
 */
package app.ads.view.video.task;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ads.view.video.ntp.Logger2;

public class EmptyHolder {

  public ExecutorService fixedPool = null;
  public ExecutorService cachedPool = null;
  public ExecutorService singlePool = null;

  public EmptyHolder() {
    // Two fixed threads, reached only when dispatch is given selector 3.
    fixedPool = Executors
        .newFixedThreadPool(2);
    cachedPool = Executors.newCachedThreadPool();
    singlePool = Executors.newSingleThreadExecutor();
  }

  public static EmptyHolder getInstance() {
    return Holder.getInstance();
  }

  public static final class Holder {

    /**
     * Built when Holder is first initialized; every direct constructor call creates three more
     * pools.
     */
    public static final EmptyHolder INSTANCE = new EmptyHolder();

    public static EmptyHolder getInstance() {
      return INSTANCE;
    }
  }

  public void execute(final AdRequest task) {
    dispatch(task, 2);
  }

  public void post(final Runnable runnable) {
    postDelayed(runnable, 0L);
  }

  public void postDelayed(final Runnable runnable, final long delay) {
    // A null runnable is ignored, so nothing is queued or logged.
    if (runnable != null) {
      AdRequest mRunnable = new AdRequest() {
        @Override
        public void doWork() {
          // The delay is spent sleeping on a cached-pool worker thread rather than scheduled, and
          // an interrupt ends the wait early while the runnable still runs.
          try {
            Thread.sleep(delay);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
          // The log message ends with the queue time recorded before execute.
          String message = Base64DecryptUtils.decrypt(new byte[]{112, 115, 54, 56, 50, 98, 106, 99, 56, 81, 61, 61,
              10}, 210) + getQueuedAt();
          Logger2.d(HexDecryptUtils.decrypt(new byte[]{2}, 118), message);
          runnable.run();
        }
      };
      // Queue time in whole epoch seconds; for example, 5,999 ms becomes 5.
      mRunnable.setQueuedAt(new Long(System.currentTimeMillis() / 1000L).intValue());
      execute(mRunnable);
    }
  }

  /**
   * Selector 1 is the single thread (tasks run in submission order), 2 the cached pool, 3 the
   * fixed pool; any other value drops the task without error.
   */
  public void dispatch(AdRequest task, int which) {
    ExecutorService exec;
    switch (which) {
      case 1:
        exec = singlePool;
        break;
      case 2:
        exec = cachedPool;
        break;
      case 3:
        exec = fixedPool;
        break;
      default:
        return;
    }
    exec.execute(task);
  }
}
