package androidx.work;

import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for androidx.work's WorkerParameters (work-runtime, an AAR on Google's Maven, not served
 * here): what {@link WorkManager} hands a worker it creates.
 */
public final class WorkerParameters {

    final UUID id;
    final Data inputData;
    final Set<String> tags;

    WorkerParameters(UUID id, Data inputData, Set<String> tags) {
        this.id = id;
        this.inputData = inputData;
        this.tags = tags;
    }
}
