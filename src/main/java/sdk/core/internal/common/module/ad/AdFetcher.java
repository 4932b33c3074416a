package sdk.core.internal.common.module.ad;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ReportIds.net.client.download.task.ads.api.ActivityCallbacks;
import ReportIds.net.download.task.core.util.AppContextHolder;
import sdk.core.internal.common.module.ad.model.AdRequest;
import sdk.core.internal.common.module.ad.model.EmptyHolder;
import sdk.core.internal.common.module.util.AdLogger;
import sdk.core.internal.common.module.util.result.AdResult;

/**
 * Sends an ad request (its JSON) to the ad server as a signed ad server call and hands the parsed
 * answer to the request's listener. The server address is a setting: this machine unless set otherwise.
 */
public class AdFetcher extends ActivityCallbacks<AdRequest> {

    private static final String TAG = "AdFetcher";

    /** The ad server's address. */
    public static String serverUrl = "http://127.0.0.1:8080/ad";

    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public AdFetcher() {
        super(TAG);
    }

    public void fetch(final EmptyHolder request) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                AdResult result = new AdResult();
                result.setAdType(request.adType);
                try {
                    result.setResponse(load(AppContextHolder.getContext(), request.adType, request.slotId,
                            new JSONObject(String.valueOf(request))).getData());
                } catch (Exception e) {
                    AdLogger.error(TAG, "ad request failed", e);
                }
                if (request.listener != null) {
                    request.listener.onResult(result);
                }
            }
        });
    }

    @Override
    public HttpRequest buildRequest() {
        HttpRequest request = HttpRequest.create(serverUrl);
        if (request != null) {
            request.setMethod(HttpRequest.Method.POST);
        }
        return request;
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public AdRequest parse(String body) {
        try {
            return AdRequest.create(body);
        } catch (Exception e) {
            AdLogger.error(TAG, "unreadable answer", e);
            return null;
        }
    }
}
