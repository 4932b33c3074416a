/*
 * Static helpers that read ad data: one picks an ad's background color from a JSON color map kept
 * in the SDK settings, one builds a ProductInfo from a product JSON object, and one checks whether
 * an ad already carries a usable product. parseProductInfo and hasProductInfo apply the same rule,
 * that a product counts only when both id and name are non-empty.
 */
package com.qq.e.comm.plugin.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.model.ProductInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdUtils {

    /**
     * Starts from a default color and returns it unchanged for a null ad, a color map that is not
     * a JSON array, or no matching entry. If Color.parseColor throws on a malformed value, the
     * catch ends the loop and keeps whatever color was set before.
     */
    public static int parseBackgroundColor(AdInfo adInfo) {
        int backgroundColor = Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 249));
        if (adInfo != null) {
            String colormapJson =
                    SdkContext.getInstance().getSettings().getString(Base64DecryptUtils.decrypt(new byte[]{}, 64));
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 122), Base64DecryptUtils.decrypt(new byte[]{}, 195) + colormapJson);
            // An empty or missing setting falls back to a built-in color map string.
            if (TextUtils.isEmpty(colormapJson)) {
                colormapJson = Base64DecryptUtils.decrypt(new byte[]{}, 203);
            }
            // Ads of type 25 all share one fixed lookup key, and every other ad is looked up by
            // its own id.
            String key = adInfo.getType() == 25 ? Base64DecryptUtils.decrypt(new byte[]{}, 30) : adInfo.getId();
            try {
                JSONArray jsonArray = new JSONArray(colormapJson);
                // Every element is scanned and a later match overwrites an earlier one. For
                // example, with entries [{key:"#000000"},{key:"#FFFFFF"}] the result is white. An
                // element that is not an object makes getJSONObject throw, which ends the scan.
                for (int i = 0, len = jsonArray.length(); i < len; i++) {
                    String bgColorStr = jsonArray.getJSONObject(i).optString(key);
                    if (!TextUtils.isEmpty(bgColorStr)) {
                        backgroundColor = Color.parseColor(bgColorStr);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return backgroundColor;
    }

    /**
     * Returns null unless both id and name are non-empty. optString yields an empty string for a
     * missing field, so an absent field counts as empty. prodInfo itself must not be null.
     */
    public static ProductInfo parseProductInfo(JSONObject prodInfo) {
        ProductInfo product = new ProductInfo();
        product.id = prodInfo.optString(Base64DecryptUtils.decrypt(new byte[]{}, 124));
        product.name = prodInfo.optString(HexDecryptUtils.decrypt(new byte[]{}, 57));
        int length;
        int i;
        if (!TextUtils.isEmpty(product.id) && !TextUtils.isEmpty(product.name)) {
            JSONArray jsonArray = prodInfo.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 189));
            // items stays unassigned when the array is absent or empty, and optString converts any
            // non-string element to text.
            if (jsonArray != null && jsonArray.length() > 0) {
                product.items = new String[jsonArray.length()];
                for (i = 0, length = jsonArray.length(); i < length; i++) {
                    product.items[i] = jsonArray.optString(i);
                }
            }
            product.summary = prodInfo.optString(Base64DecryptUtils.decrypt(new byte[]{}, 176));
            product.extra = prodInfo.optString(HexDecryptUtils.decrypt(new byte[]{}, 96));
            product.type = prodInfo.optString(HexDecryptUtils.decrypt(new byte[]{}, 243));
            // With no explicit type, the type is derived from AdJsonParser.isDownloadAd, which
            // chooses between two fixed type strings.
            if (TextUtils.isEmpty(product.type)) {
                product.type = AdJsonParser.isDownloadAd(prodInfo) ? Base64DecryptUtils.decrypt(new byte[]{}, 63) : HexDecryptUtils.decrypt(new byte[]{}, 129);
            }
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 125), HexDecryptUtils.decrypt(new byte[]{}, 94) + product.toString());
        } else {
            product = null;
        }
        return product;
    }

    /**
     * Null-tolerant at each level: a null ad or a null product gives false rather than an
     * exception.
     */
    public static boolean hasProductInfo(AdInfo adInfo) {
        return adInfo != null && adInfo.getProductInfo() != null
                && !TextUtils.isEmpty(adInfo.getProductInfo().id)
                && !TextUtils.isEmpty(adInfo.getProductInfo().name);
    }

}
