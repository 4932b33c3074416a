package sdk.ads.core.core.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Reports the parameters of each ad opened: kept in memory and in the log. */
public class ParamReporter {

    public static final List<HashMap<String, String>> reported = new ArrayList<>();

    public static void report(HashMap<String, String> params) {
        if (params == null) {
            return;
        }
        synchronized (reported) {
            reported.add(new HashMap<>(params));
        }
        Log.i("ParamReporter", String.valueOf(params));
    }
}
