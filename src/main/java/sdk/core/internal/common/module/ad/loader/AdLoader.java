/*
 * Loads an ad for a request held in an EmptyHolder through one shared loader. get creates the
 * single instance on first use under a class lock, and loadAd checks connectivity before handing
 * the request to the shared AdFetcher. With no connection the request's listener is answered
 * directly and nothing is fetched. A connection other than Wi-Fi or 4G only adds a warning, and
 * the fetch still goes ahead.
 */
package sdk.core.internal.common.module.ad.loader;

import android.content.Context;

import app.download.util.ContextHolder;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.network.AdNetType;

import sdk.core.internal.common.module.ad.AdFetcher;
import sdk.core.internal.common.module.ad.model.EmptyHolder;
import sdk.core.internal.common.module.util.AdLogger;
import sdk.core.internal.common.module.util.network.NetworkUtils;
import sdk.core.internal.common.module.util.result.AdResult;

public class AdLoader implements IAdLoader {

    /**
     * Created by the first call to get and returned by every later call.
     */
    public static AdLoader instance;

    /**
     * Every loadAd call on the shared loader passes its request to this one fetcher.
     */
    public AdFetcher fetcher = new AdFetcher();

    public static IAdLoader get() {
        if (instance == null) {
            synchronized (AdLoader.class) {
                // Checked again inside the lock so that two threads that both saw null outside it
                // do not each create a loader.
                if (instance == null) {
                    instance = new AdLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadAd(EmptyHolder data) {
        AdLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 235),
                Base64DecryptUtils.decrypt(new byte[]{}, 211));
        try {

            Context context = ContextHolder.getContext();

            // Without a network the request's listener gets a result right away.
            if (!NetworkUtils.isNetworkConnected(context)) {
                AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 22),
                        Base64DecryptUtils.decrypt(new byte[]{}, 93));
                // Only the ad type is set on this result before it reaches the listener, and the
                // listener runs on the calling thread.
                AdResult result = new AdResult();
                result.setAdType(HexDecryptUtils.decrypt(new byte[]{}, 215));
                data.listener.onResult(result);
                return;
            }

            // This branch only logs, so a slower network type still reaches the fetch below.
            if (!NetworkUtils.isNetworkType(context, AdNetType.NETWORK_WIFI.value())
                    && !NetworkUtils.isNetworkType(context, AdNetType.NETWORK_4G.value())) {
                AdLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 46),
                        Base64DecryptUtils.decrypt(new byte[]{}, 145));
            }

            AdLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 161),
                    HexDecryptUtils.decrypt(new byte[]{}, 42));
            fetcher.fetch(data);
        } catch (Exception e) {
            // Any exception from the steps above is logged and not rethrown, so the caller never
            // sees it.
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 109),
                    HexDecryptUtils.decrypt(new byte[]{}, 67), e);
        }
    }
}
