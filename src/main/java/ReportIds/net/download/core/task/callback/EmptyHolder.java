/*
 * Declares an empty interface with no methods or constants.
 */
package ReportIds.net.download.core.task.callback;

public interface EmptyHolder {}
