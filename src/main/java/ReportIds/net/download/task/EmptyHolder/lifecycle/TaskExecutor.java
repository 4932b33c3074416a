package ReportIds.net.download.task.EmptyHolder.lifecycle;

/**
 * Told when the current activity changes: true when another activity comes to the front.
 */
public interface TaskExecutor {
    void onActivityChanged(boolean isResume);
}
