package ReportIds.net.download.task.core.util.store;

import android.content.Context;

public final class ClientStateStore {

    // The SDK keeps the application context, not an activity's
    public static Context ensureContext(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
