/*
 * Turns a raw URL into an encrypted tracking URL through a shared singleton. Initialization runs
 * once: it stores the application context, collects common parameters and loads the locally cached
 * configuration, then fetches fresh configuration on a background thread. buildUrl takes the
 * cached ConfigGroup and picks the first entry whose target path ends the normalized URL. It
 * merges that entry's parameters over the common ones, builds a query from the enabled items,
 * encrypts it and may append a signature. Until initialization has set commonParams, buildUrl
 * returns null.
 */
package com.tencent.ams.url;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.report.ReportManager;
import com.tencent.ams.tracking.log.ErrorReporter;
import com.tencent.ams.tracking.url.model.ConfigGroup;
import com.tencent.ams.tracking.url.model.Item;
import com.tencent.ams.tracking.url.model.ItemEntry;
import com.tencent.ams.tracking.url.util.CacheManager;
import com.tencent.ams.tracking.url.util.ParamUtils;
import com.tencent.ams.tracking.url.util.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdUrlBuilder {
    /**
     * Static so that buildUrl can reach it for entry parameters and signing; initialize sets it to
     * the application context.
     */
    public static Context appContext;
    public static AdUrlBuilder instance = new AdUrlBuilder();
    /**
     * Read without the lock in initializeIfNeeded and checked again inside the synchronized block,
     * so only one caller does the setup.
     */
    public boolean initialized;
    public Map<String, String> commonParams;

    public static AdUrlBuilder getInstance() {
        return instance;
    }

    /**
     * If anything before the flag is set throws, the exception is swallowed and initialized stays
     * false, so a later call tries again; commonParams is kept if it was already built.
     */
    private void initialize(final Context context, final String queryString) {
        synchronized (this) {
            if (!initialized) {
                try {
                    appContext = context.getApplicationContext();
                    if (commonParams == null) {
                        commonParams = ParamUtils.getCommonParams(appContext);
                    }
                    CacheManager.loadLocalConfig(appContext);
                    // Set before the fetch thread starts, so a failed fetch is not retried; until
                    // it finishes, CacheManager.getConfig returns whatever the local load
                    // produced.
                    initialized = true;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Uses the context as passed in, not the application context
                                // stored above.
                                CacheManager.fetchConfig(context, queryString);
                            } catch (Exception exception) {
                            }
                        }
                    }).start();
                } catch (Exception exception) {
                }
            }
        }
    }

    /**
     * Cheap check outside the lock; a null context is ignored and leaves the builder
     * uninitialized.
     */
    public void initializeIfNeeded(Context context, String queryString) {
        if (!initialized && context != null) {
            initialize(context, queryString);
        }
    }

    /**
     * 根据rawUrl构造最终的加密链接
     *
     * @param rawUrl 原始链接
     * @return 最终的加密链接，失败时返回null
     */
    public String buildUrl(String rawUrl) {
        ErrorReporter.log(Base64DecryptUtils.decrypt(new byte[]{}, 102) + rawUrl);
        try {
            // commonParams is null until initialization has run, so calls made before it yield
            // null.
            if (TextUtils.isEmpty(rawUrl) || commonParams == null) {
                return null;
            }
            String normalizedUrl = UrlUtils.normalizeUrl(rawUrl);
            if (TextUtils.isEmpty(normalizedUrl)) {
                return null;
            }
            StringBuilder query = new StringBuilder();

            ConfigGroup configGroup = CacheManager.getConfig();  // 获取配置
            if (configGroup == null || configGroup.entries == null || configGroup.entries.size() == 0) {
                return null;
            }
            String prefix = "";
            String suffix = "";
            // Copied so that merging entry parameters never changes the shared common parameters.
            Map<String, String> params = new HashMap<>(commonParams);  // 公参
            // One timestamp per call, shared by every timestamp item.
            long timestamp = System.currentTimeMillis();
            // Only the first matching entry is used, because the loop returns from inside. For
            // example, a normalized URL ending in /track matches target.path "/track". If no entry
            // matches, control falls through to the final null.
            for (ItemEntry itemEntry : configGroup.entries) {
                if (itemEntry.target == null || TextUtils.isEmpty(itemEntry.target.path)
                        || !normalizedUrl.endsWith(itemEntry.target.path)) {
                    continue;
                }
                // 合并该配置对应的参数到公参
                params.putAll(ParamUtils.getEntryParams(appContext, itemEntry.paramSource, itemEntry.paramFlags));

                List<String> urlParamKeyList = new ArrayList<>();
                if(itemEntry.itemSet != null && itemEntry.itemSet.items != null) {
                    for (Item item : itemEntry.itemSet.items) {
                        if (item != null && item.enabled) {
                            // Prefix and suffix come from this entry only if it has at least one
                            // enabled item; otherwise they stay empty for the split and encryption
                            // calls.
                            prefix = itemEntry.prefix;
                            suffix = itemEntry.suffix;
                            urlParamKeyList.add(item.name);
                        }
                    }
                }
                // 处理原始链接中的参数
                Map<String, String> urlParams = UrlUtils.splitParams(rawUrl, urlParamKeyList, prefix, suffix, "");
                // A value taken from the split parameters of the raw URL starts the query, before
                // any item segment.
                query.append(urlParams.get(HexDecryptUtils.decrypt(new byte[]{}, 158)));
                //  逐个构造编码用的query
                if(itemEntry.itemSet != null && itemEntry.itemSet.items != null) {
                    for (Item item : itemEntry.itemSet.items) {
                        if (item != null && item.enabled) {
                            // Each enabled item adds prefix, name, suffix and a value. One key
                            // gets the call's timestamp, another gets a formatted empty value, and
                            // the rest get the merged parameter found under item.key.
                            if (Base64DecryptUtils.decrypt(new byte[]{}, 9).equals(item.key)) {
                                query.append(itemEntry.prefix).append(item.name).append(itemEntry.suffix != null ? itemEntry.suffix : "")
                                        .append(timestamp);
                            } else if (Base64DecryptUtils.decrypt(new byte[]{}, 20).equals(item.key)) {
                                query.append(itemEntry.prefix).append(item.name).append(itemEntry.suffix != null ? itemEntry.suffix : "")
                                        .append(UrlUtils.formatValue("", item, itemEntry));
                            } else {
                                query.append(itemEntry.prefix).append(item.name).append(itemEntry.suffix != null ? itemEntry.suffix : "")
                                        .append(UrlUtils.formatValue(params.get(item.key), item, itemEntry));
                            }
                        }
                    }
                }
                // 构造并加密query，输出
                List<String> keysToEncrypt = new ArrayList<>();
                // The key list passed to encryption is always empty here.
                StringBuilder encryptedUrl = new StringBuilder(UrlUtils.encryptQuery(query.toString(), keysToEncrypt, prefix, suffix));
                encryptedUrl.append("");
                // The signature covers the encrypted URL built so far and is appended URL-encoded,
                // so it never covers itself.
                if (itemEntry.extra != null && itemEntry.extra.name != null) {  // 追加签名参数
                    String signature = UrlUtils.sign(appContext, encryptedUrl.toString());
                    encryptedUrl.append(itemEntry.prefix).append(itemEntry.extra.name).append(itemEntry.suffix != null ? itemEntry.suffix : "")
                            .append(UrlUtils.encode(signature));
                }
                ErrorReporter.log(Base64DecryptUtils.decrypt(new byte[]{}, 244) + encryptedUrl.toString());
                return encryptedUrl.toString();
            }
        } catch (Throwable e) {
            // Any Throwable is logged and reported with event code 100182, and the method then
            // returns null.
            ErrorReporter.logError(HexDecryptUtils.decrypt(new byte[]{}, 37), HexDecryptUtils.decrypt(new byte[]{}, 32), e);
            ReportManager.report(100182, null);
        }
        return null;
    }
}
