package androidx.work;

import android.content.Context;

/**
 * Stand-in for androidx.work's ListenableWorker (work-runtime, an AAR on Google's Maven, not served
 * here): the base of the workers that {@link WorkManager} runs, with their input and a stop flag.
 */
public abstract class ListenableWorker {

    private final Context appContext;
    private final WorkerParameters workerParams;
    volatile boolean stopped;

    public ListenableWorker(Context appContext, WorkerParameters workerParams) {
        this.appContext = appContext;
        this.workerParams = workerParams;
    }

    public final Context getApplicationContext() {
        return appContext;
    }

    public final Data getInputData() {
        return workerParams.inputData;
    }

    public final boolean isStopped() {
        return stopped;
    }

    /** The outcome of a worker's run. */
    public abstract static class Result {

        Result() {
        }

        public static Result success() {
            return new Success();
        }

        public static Result failure() {
            return new Failure();
        }

        static final class Failure extends Result {
            @Override
            public String toString() {
                return "Failure";
            }
        }

        static final class Success extends Result {
            @Override
            public String toString() {
                return "Success";
            }
        }
    }
}
