/*
 * Null-tolerant string checks: null and zero-length strings both count as empty, and nullToEmpty
 * maps null to "".
 */
package ReportIds.net.download.task.EmptyHolder.utils;

public final class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }
}
