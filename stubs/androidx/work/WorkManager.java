/*
 * All work stays in memory on one daemon thread, so unlike androidx nothing survives the process,
 * and results are only logged.
 */
package androidx.work;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for androidx.work's WorkManager (work-runtime, an AAR on Google's Maven, not served here):
 * runs each enqueued request once, in order, on one background thread, creating its worker through
 * the (Context, WorkerParameters) constructor. Unique work is kept while unfinished; cancelling by
 * tag drops the pending requests with that tag and marks running ones stopped.
 */
public final class WorkManager {

    private static final String TAG = "WorkManager";
    private static WorkManager instance;

    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "WorkManager");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, Work> unique = new HashMap<>();
    private final List<Work> unfinished = new ArrayList<>();

    private WorkManager(Context context) {
        this.context = context;
    }

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new WorkManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void enqueueUniqueWork(String uniqueWorkName, ExistingWorkPolicy policy,
                                               OneTimeWorkRequest request) {
        Work existing = unique.get(uniqueWorkName);
        if (existing != null && unfinished.contains(existing)) {
            return;
        }
        Work work = new Work(request);
        unique.put(uniqueWorkName, work);
        unfinished.add(work);
        executor.execute(work);
    }

    public synchronized void cancelAllWorkByTag(String tag) {
        for (Work work : new ArrayList<>(unfinished)) {
            if (work.request.tags.contains(tag)) {
                work.cancelled = true;
                if (work.worker != null) {
                    work.worker.stopped = true;
                } else {
                    unfinished.remove(work);
                }
            }
        }
    }

    private synchronized void finished(Work work) {
        unfinished.remove(work);
    }

    private final class Work implements Runnable {

        final OneTimeWorkRequest request;
        volatile boolean cancelled;
        volatile ListenableWorker worker;

        Work(OneTimeWorkRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            try {
                if (cancelled) {
                    return;
                }
                worker = request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                        .newInstance(context, new WorkerParameters(request.id, request.inputData, request.tags));
                // Only Worker subclasses run here; other ListenableWorker types are created and
                // then dropped, where androidx would call their startWork.
                if (worker instanceof Worker) {
                    ListenableWorker.Result result = ((Worker) worker).doWork();
                    Log.d(TAG, request.workerClass.getName() + ": " + result);
                }
            } catch (Throwable e) {
                Log.e(TAG, request.workerClass.getName() + " failed", e);
            } finally {
                finished(this);
            }
        }
    }
}
