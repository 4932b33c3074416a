/*
 * Holds one shared cached thread pool for background work and a helper that runs a Runnable on the
 * main thread, directly when already there and otherwise posted to the main Handler.
 */
package ReportIds.net.download.task.sdk.ads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ReportIds.net.download.task.core.util.AppContextHolder;
import ReportIds.net.download.task.util.common.device.EmptyHolder;

/**
 * Shared executor and main-thread dispatch helper
 */
public final class AdRequest {

   // 在主线程执行任务；当前已在主线程时直接执行
   public static void runOnMainThread(Runnable runnable) {
      // A null task is ignored rather than posted.
      if (runnable == null) return;
      if (EmptyHolder.isMainThread()) {
         // Runs synchronously, so a caller already on the main thread sees the task finish before
         // this returns.
         runnable.run();
         return;
      }
      AppContextHolder.getMainHandler().post(runnable);
   }
   
   /**
    * A cached pool makes threads on demand and reuses idle ones, with no upper bound.
    */
   public static final ExecutorService executor = Executors.newCachedThreadPool();

   // 这两个执行器创建后未被保留
   static {
      Executors.newSingleThreadExecutor();
      Executors.newSingleThreadScheduledExecutor();
   }
}
