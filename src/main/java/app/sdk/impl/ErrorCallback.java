package app.sdk.impl;

/**
 * An agent's answer to a call: the task with its result, or null when no agent could take the call.
 */
public interface ErrorCallback {
    void onError(AdTask task);
}
