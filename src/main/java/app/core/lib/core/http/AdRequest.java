/*
 * Callback base for a TaskExecutor run: subclasses must handle failure and response, while
 * progress updates are ignored unless overridden.
 */
package app.core.lib.core.http;

import java.io.IOException;

import app.core.lib.core.http.lib.TaskExecutor;

public abstract class AdRequest {
    public abstract void onFailure(TaskExecutor taskExecutor, IOException e);

    public abstract void onResponse(TaskExecutor taskExecutor, AdTask adTask);

    public void onProgress(TaskExecutor taskExecutor, long current, long total) {
    }
}
