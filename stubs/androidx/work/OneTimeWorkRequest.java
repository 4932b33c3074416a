package androidx.work;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for androidx.work's OneTimeWorkRequest (work-runtime, an AAR on Google's Maven, not served
 * here): a worker class to run once, with its tags and input.
 */
public final class OneTimeWorkRequest {

    final UUID id = UUID.randomUUID();
    final Class<? extends ListenableWorker> workerClass;
    final Set<String> tags;
    final Data inputData;

    OneTimeWorkRequest(Builder builder) {
        workerClass = builder.workerClass;
        tags = new HashSet<>(builder.tags);
        inputData = builder.inputData;
    }

    public static final class Builder {

        private final Class<? extends ListenableWorker> workerClass;
        private final Set<String> tags = new HashSet<>();
        private Data inputData = Data.EMPTY;

        public Builder(Class<? extends ListenableWorker> workerClass) {
            this.workerClass = workerClass;
        }

        public Builder addTag(String tag) {
            tags.add(tag);
            return this;
        }

        public Builder setInputData(Data inputData) {
            this.inputData = inputData;
            return this;
        }

        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(this);
        }
    }
}
