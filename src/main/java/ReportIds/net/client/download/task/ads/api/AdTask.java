/*
 * Holds a reply's data and error; either may be set, and create sets both, so a task can carry a
 * parsed result along with its error.
 */
package ReportIds.net.client.download.task.ads.api;

import com.miui.zeus.mimo.sdk.server.http.Error;

public class AdTask<T> {
    public final T data;
    public final Error error;

    public AdTask(Error error) {
        this.data = null;
        this.error = error;
    }

    public AdTask(T data) {
        this.data = data;
        this.error = null;
    }

    public AdTask(T data, Error error) {
        this.data = data;
        this.error = error;
    }

    public static <T> AdTask<T> success(T data) {
        return new AdTask<>(data);
    }

    public static <T> AdTask<T> create(T data, Error error) {
        return new AdTask<>(data, error);
    }

    public static <T> AdTask<T> failure(Error error) {
        return new AdTask<>(error);
    }

    public Error getError() {
        return this.error;
    }

    public boolean isSuccess() {
        // Both conditions must hold: create(result, SERVER) fails on the error, and success(null)
        // fails because its data is null.
        return this.data != null && this.error == null;
    }

    public T getData() {
        return this.data;
    }
}
