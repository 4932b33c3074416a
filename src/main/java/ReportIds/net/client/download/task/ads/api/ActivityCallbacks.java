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
    public final String adData;
    public String enabled;
    public String slotId;

    public abstract HttpRequest buildRequest();

    public abstract String getName();

    public abstract T parse(String str);

    public ActivityCallbacks(String str) {
        if (!TextUtils.isEmpty(str)) {
            this.adData = str;
            System.currentTimeMillis();
            return;
        }
        throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[0], 1));
    }

    public final AdTask<T> load(Context context, String str, String str2) {
        return load(context, str, str2, null);
    }

    public final AdTask<T> load(Context context, String str, String str2, JSONObject jSONObject) {
        return loadAd(new AdInfo(jSONObject), context, str, str2);
    }

    public final AdTask<T> loadAd(ActivityHolder carries, Context context, String str, String str2) {
        try {
            this.enabled = str;
            this.slotId = str2;
            HttpRequest attachToken = attachToken(buildRequest());
            applyParams(attachToken);
            AdLogger.info(logTag(), Base64DecryptUtils.decrypt(new byte[0], 99) + attachToken.toString());
            long currentTimeMillis = System.currentTimeMillis();
            AdRequest send = carries.send(attachToken);
            onRequestFinished(send, currentTimeMillis);
            return handleResponse(send);
        } catch (Exception e) {
            AdLogger.exception(logTag(), Base64DecryptUtils.decrypt(new byte[0], 11), e);
            return AdTask.failure(Error.EXCEPTION);
        }
    }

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
        } else if (TextUtils.isEmpty(this.enabled) || TextUtils.isEmpty(this.slotId)) {
            AdLogger.error(logTag(), Base64DecryptUtils.decrypt(new byte[0], 245));
        } else {
            String str = this.enabled;
            httpRequest.addQueryParam(Base64DecryptUtils.decrypt(new byte[0], 139), str);
            httpRequest.addQueryParam(HexDecryptUtils.decrypt(new byte[0], 75), RequestSigner.sign(httpRequest.getMethod(), httpRequest.getPath(), httpRequest.getQueryParams(), this.slotId));
        }
    }

    public final AdTask<T> handleResponse(AdRequest adRequest) {
        String extractBody = extractBody(adRequest);
        if (TextUtils.isEmpty(extractBody)) {
            AdLogger.error(logTag(), HexDecryptUtils.decrypt(new byte[0], 222));
            return AdTask.failure(Error.NULL_RESPONSE);
        }
        T parse = parse(extractBody);
        if (parse == null) {
            AdLogger.error(logTag(), Base64DecryptUtils.decrypt(new byte[0], 116));
            return AdTask.failure(Error.INVALID_RESPONSE);
        } else if (!parse.isSuccess()) {
            AdLogger.error(logTag(), Base64DecryptUtils.decrypt(new byte[0], 186) + parse.getMessage());
            return AdTask.create(parse, Error.SERVER);
        } else if (!parse.hasContent()) {
            AdLogger.error(logTag(), HexDecryptUtils.decrypt(new byte[0], 230));
            return AdTask.create(parse, Error.NO_CONTENT);
        } else {
            return AdTask.success(parse);
        }
    }

    public final String extractBody(AdRequest adRequest) {
        if (adRequest != null && adRequest.getData() != null) {
            byte[] decode = ResponseDecoder.decode(adRequest.getData());
            if (decode != null) {
                String str = new String(decode);
                String logTag = logTag();
                AdLogger.info(logTag, String.format(Base64DecryptUtils.decrypt(new byte[0], 138), new Object[]{str}));
                return str;
            }
        }
        return null;
    }

    public final String getToken() {
        return StringSource.randomId();
    }

    public void onRequestFinished(AdRequest adRequest, long j) {
    }

    public final String logTag() {
        StringBuilder sb = new StringBuilder();
        sb.append(getName());
        sb.append(HexDecryptUtils.decrypt(new byte[0], 41));
        sb.append(HexDecryptUtils.decrypt(new byte[0], 209));
        return sb.toString();
    }
}
