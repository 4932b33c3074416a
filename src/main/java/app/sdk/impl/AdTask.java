package app.sdk.impl;

import java.util.HashMap;

/**
 * The result of an agent's task (login, user info, share ...): key/value pairs.
 */
public class AdTask {
    private final HashMap<String, String> result = new HashMap<String, String>();

    public AdTask(HashMap<String, String> result) {
        if (result != null) {
            this.result.putAll(result);
        }
    }

    /** Copies the result into the given map. */
    public void onResult(HashMap<String, String> out) {
        out.putAll(result);
    }

    public String getResult() {
        return result.toString();
    }
}
