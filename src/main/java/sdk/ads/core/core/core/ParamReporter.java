package sdk.ads.core.core.core;

import com.talmetec.AnalyticsManager;

import java.util.HashMap;

import app.download.util.ContextHolder;

/** Reports the parameters of each ad opened: OPEN with the parameters, to the analytics hub's event. */
public class ParamReporter {

    public static void report(HashMap<String, String> params) {
        AnalyticsManager.getInstance().event(ContextHolder.getContext(), "OPEN", params);
    }
}
