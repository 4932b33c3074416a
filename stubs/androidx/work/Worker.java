package androidx.work;

import android.content.Context;

/**
 * Stand-in for androidx.work's Worker (work-runtime, an AAR on Google's Maven, not served here): a
 * worker whose doWork runs on the stand-in {@link WorkManager}'s background thread.
 */
public abstract class Worker extends ListenableWorker {

    public Worker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public abstract Result doWork();
}
