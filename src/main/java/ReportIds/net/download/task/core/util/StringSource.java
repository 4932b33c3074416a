/*
 * Produces a fresh random identifier by passing a random UUID string through AdSession2.md5.
 */
package ReportIds.net.download.task.core.util;

import java.util.UUID;

import ReportIds.net.download.task.EmptyHolder.utils.AdSession2;

public final class StringSource {
    public static String randomId() {
        return AdSession2.md5(UUID.randomUUID().toString());
    }
}
