/*
 * Tag-keyed store contract that AdInfo implements over a disk cache.
 */
package ReportIds.net.download.task.core.cache.disk;

public interface AdStore {

    String cacheKey(String id);

    boolean complete(String id, boolean success);

    String begin(String id);

    String end(String id);
}
