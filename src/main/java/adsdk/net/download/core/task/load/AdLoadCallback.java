package adsdk.net.download.core.task.load;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

import adsdk.net.download.core.task.util.error.AdError;

/**
 * The answer to a template ad load: the ads, or the error of the request.
 */
public interface AdLoadCallback {
    void onLoaded(List<BaseAdInfo> list);

    void onRequest(AdError error);
}
