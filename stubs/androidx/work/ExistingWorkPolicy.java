package androidx.work;

/**
 * Stand-in for androidx.work's ExistingWorkPolicy (work-runtime, an AAR on Google's Maven, not
 * served here): KEEP leaves an unfinished unique work in place and drops the new request.
 */
public enum ExistingWorkPolicy {
    KEEP
}
