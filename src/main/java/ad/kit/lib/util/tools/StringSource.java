package ad.kit.lib.util.tools;

import com.talmetec.AnalyticsManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import app.download.util.ContextHolder;

/**
 * Sends the ad kit's reports: each event with its values as text to the analytics hub's event, on the
 * given executor.
 */
public final class StringSource {

    public static void sendReport(Executor executor, final String event, Map<?, ?> values) {
        final HashMap<String, String> report = new HashMap<>();
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            report.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                AnalyticsManager.getInstance().event(ContextHolder.getContext(), event, report);
            }
        });
    }
}
