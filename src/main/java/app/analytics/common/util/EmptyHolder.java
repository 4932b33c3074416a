/*
 * Starts the Umeng analytics SDK and strips null values from ad event parameters before they are
 * forwarded.
 */
package app.analytics.common.util;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

public class EmptyHolder {

    /**
     * 正式初始化统计 SDK
     */
    public static void author(Context context) {
        UMConfigure.init(context, 1, null);
    }

    /**
     * 转交广告事件参数：去掉空值
     */
    public static HashMap<String, Object> forwardAdInfo(HashMap<String, Object> params) {
        // Builds a new map, leaving params untouched; e.g. {a=1, b=null} becomes {a=1}, and a null
        // key with a value is kept.
        HashMap<String, Object> result = new HashMap<String, Object>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }
}
