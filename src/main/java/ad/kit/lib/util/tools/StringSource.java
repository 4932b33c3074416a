package ad.kit.lib.util.tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import app.sdk.core.common.util.Logger2;

/**
 * Sends the ad kit's reports: each event with a copy of its values, kept in memory and in the log,
 * on the given executor.
 */
public final class StringSource {
    public static final List<Map<String, Object>> sent = new ArrayList<>();

    public static void sendReport(Executor executor, final String event, Map<?, ?> values) {
        final Map<String, Object> report = new HashMap<>();
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            report.put(String.valueOf(entry.getKey()), entry.getValue());
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (sent) {
                    sent.add(report);
                }
                Logger2.d("StringSource", event + " " + report);
            }
        });
    }
}
