/*
 * Runs one signed request and turns its reply into an AdTask, with subclasses supplying the
 * request, a name for log tags and a body parser. loadAd stores id and slotId, adds a fresh token,
 * then the id and a signature, sends the request through the given holder, calls the
 * onRequestFinished hook and classifies the decoded body. Because id and slotId are instance
 * fields overwritten by each load, calls that overlap on one instance share them.
 */
package ReportIds.net.client.download.task.ads.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.Error;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import org.json.JSONObject;

import ReportIds.net.client.download.task.common.AdLogger;
import ReportIds.net.client.download.task.common.codec.ResponseDecoder;
import ReportIds.net.client.download.task.common.signing.RequestSigner;
import ReportIds.net.download.task.core.util.StringSource;

public abstract class ActivityCallbacks<T extends ActivityHelper> {
    /**
     * The constructor rejects a null or empty value, so a built instance always holds a non-empty
     * string here.
     */
    public final String adData;
    /**
     * Set by loadAd before applyParams reads it, and kept after the call returns.
     */
    public String id;
    public String slotId;

    public abstract HttpRequest buildRequest();

    public abstract String getName();

    public abstract T parse(String body);

    public ActivityCallbacks(String str) {
        if (!TextUtils.isEmpty(str)) {
            this.adData = str;
            System.currentTimeMillis();
            return;
        }
        throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[0], 1));
    }

    public final AdTask<T> load(Context context, String id, String slotId) {
        return load(context, id, slotId, null);
    }

    /**
     * The body may be null; it is wrapped in an AdInfo, which then serves as the holder that sends
     * the request.
     */
    public final AdTask<T> load(Context context, String id, String slotId, JSONObject body) {
        return loadAd(new AdInfo(body), context, id, slotId);
    }

    public final AdTask<T> loadAd(ActivityHolder client, Context context, String id, String slotId) {
        try {
            this.id = id;
            this.slotId = slotId;
            // The token goes in before applyParams, and the id is added before signing, so the
            // signature is computed over a query that already holds both.
            HttpRequest request = attachToken(buildRequest());
            applyParams(request);
            AdLogger.info(logTag(), Base64DecryptUtils.decrypt(new byte[0], 99) + request.toString());
            // Timing starts after logging and just before the send, so the hook sees the time
            // spent in client.send.
            long startTime = System.currentTimeMillis();
            AdRequest response = client.send(request);
            onRequestFinished(response, startTime);
            return handleResponse(response);
        } catch (Exception e) {
            AdLogger.exception(logTag(), Base64DecryptUtils.decrypt(new byte[0], 11), e);
            return AdTask.failure(Error.EXCEPTION);
        }
    }

    /**
     * A null request is returned unchanged rather than rejected.
     */
    public final HttpRequest attachToken(HttpRequest httpRequest) {
        if (httpRequest == null) {
            return null;
        }
        httpRequest.addQueryParam(HexDecryptUtils.decrypt(new byte[0], 91), getToken());
        return httpRequest;
    }

    // Adds the id and a signature keyed with slotId once both values are set.
    public final void applyParams(HttpRequest httpRequest) {
        if (httpRequest == null) {
            AdLogger.error(logTag(), Base64DecryptUtils.decrypt(new byte[0], 179));
        } else if (TextUtils.isEmpty(this.id) || TextUtils.isEmpty(this.slotId)) {
            AdLogger.error(logTag(), Base64DecryptUtils.decrypt(new byte[0], 245));
        } else {
            httpRequest.addQueryParam(Base64DecryptUtils.decrypt(new byte[0], 139), this.id);
            // If either value is empty, no id or signature is added and only an error is logged;
            // the request is still sent.
            httpRequest.addQueryParam(HexDecryptUtils.decrypt(new byte[0], 75), RequestSigner.sign(httpRequest.getMethod(), httpRequest.getPath(), httpRequest.getQueryParams(), this.slotId));
        }
    }

    /**
     * The checks run in a fixed order. An empty body gives NULL_RESPONSE, a null parse gives
     * INVALID_RESPONSE, a non-zero code gives SERVER and a result without content gives
     * NO_CONTENT. Only the last two keep the parsed result alongside the error.
     */
    public final AdTask<T> handleResponse(AdRequest response) {
        String body = extractBody(response);
        if (TextUtils.isEmpty(body)) {
            AdLogger.error(logTag(), HexDecryptUtils.decrypt(new byte[0], 222));
            return AdTask.failure(Error.NULL_RESPONSE);
        }
        T result = parse(body);
        if (result == null) {
            AdLogger.error(logTag(), Base64DecryptUtils.decrypt(new byte[0], 116));
            return AdTask.failure(Error.INVALID_RESPONSE);
        } else if (!result.isSuccess()) {
            AdLogger.error(logTag(), Base64DecryptUtils.decrypt(new byte[0], 186) + result.getMessage());
            return AdTask.create(result, Error.SERVER);
        } else if (!result.hasContent()) {
            AdLogger.error(logTag(), HexDecryptUtils.decrypt(new byte[0], 230));
            return AdTask.create(result, Error.NO_CONTENT);
        } else {
            return AdTask.success(result);
        }
    }

    /**
     * Returns null when the response, its data or the decoded bytes are null. The bytes become a
     * string in the platform default charset.
     */
    public final String extractBody(AdRequest response) {
        if (response != null && response.getData() != null) {
            byte[] decode = ResponseDecoder.decode(response.getData());
            if (decode != null) {
                String body = new String(decode);
                AdLogger.info(logTag(), String.format(Base64DecryptUtils.decrypt(new byte[0], 138), new Object[]{body}));
                return body;
            }
        }
        return null;
    }

    public final String getToken() {
        // A new value is drawn on every call, so each request carries a different token.
        return StringSource.randomId();
    }

    /**
     * Does nothing by default; subclasses override it to use the response and the start time.
     */
    public void onRequestFinished(AdRequest response, long startTime) {
    }

    public final String logTag() {
        // Rebuilt on every call from getName plus two fixed suffixes.
        StringBuilder sb = new StringBuilder();
        sb.append(getName());
        sb.append(HexDecryptUtils.decrypt(new byte[0], 41));
        sb.append(HexDecryptUtils.decrypt(new byte[0], 209));
        return sb.toString();
    }
}
