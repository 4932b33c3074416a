/*
 * Reads Android system properties by reflection on the hidden SystemProperties class, and returns
 * the caller's default both for a missing property and for any reflection failure.
 */
package ReportIds.net.download.task.util.common.device;

import java.lang.reflect.Method;

/**
 * Reads system properties.
 */
final class AdTask {

    static String getString(String key, String def) {
        String value = getValueOrNull(key);
        // An empty value counts as absent, so it also yields def.
        return value == null || value.isEmpty() ? def : value;
    }

    static String getValueOrNull(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
