package ReportIds.net.client.download.task.ads.api;

import com.miui.zeus.mimo.sdk.server.http.Error;

public class AdTask<T> {
    public final T data;
    public final Error error;

    public AdTask(Error error2) {
        this.data = null;
        this.error = error2;
    }

    public AdTask(T t) {
        this.data = t;
        this.error = null;
    }

    public AdTask(T t, Error error2) {
        this.data = t;
        this.error = error2;
    }

    public static <T> AdTask<T> success(T t) {
        return new AdTask<>(t);
    }

    public static <T> AdTask<T> create(T t, Error error2) {
        return new AdTask<>(t, error2);
    }

    public static <T> AdTask<T> failure(Error error2) {
        return new AdTask<>(error2);
    }

    public Error getError() {
        return this.error;
    }

    public boolean isSuccess() {
        return this.data != null && this.error == null;
    }

    public T getData() {
        return this.data;
    }
}
