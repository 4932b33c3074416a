package app.data.device;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

/**
 * Groups two static Umeng helpers in a nested holder: the formal SDK initialization and a
 * null-filtering copy of event parameters.
 */
public class DeviceHelper {

    public static class EmptyHolder {

        /**
         * 正式初始化统计 SDK（preInit 之后调用）
         */
        public static void initialize(Context context) {
            // 1 is Umeng's phone device type; null means no push secret.
            UMConfigure.init(context, 1, null);
        }

        /**
         * 复制事件参数，去掉空键与空值；参数为 null 时返回空表
         */
        public static HashMap<String, Object> sanitizeParams(HashMap<String, String> params) {
            HashMap<String, Object> result = new HashMap<String, Object>();
            if (params == null) {
                return result;
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Example: {a:"1", b:null} gives {a:"1"}; the values remain Strings even though
                // the result is typed Object.
                if (entry.getKey() != null && entry.getValue() != null) {
                    result.put(entry.getKey(), entry.getValue());
                }
            }
            return result;
        }
    }
}
