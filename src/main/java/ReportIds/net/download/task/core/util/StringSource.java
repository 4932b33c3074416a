package ReportIds.net.download.task.core.util;

import java.util.UUID;

public final class StringSource {
    public static String randomId() {
        return AdSession2.encode(UUID.randomUUID().toString());
    }
}
