/*
 * Name-value pair built on Android's Pair: first is the name, second the value, and neither may be
 * null.
 */
package ReportIds.net.download.task.core.cache.http;

import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class TaskExecutor extends Pair<String, String> {

    public TaskExecutor(String first, String second) {
        super(first, second);
        // Checked after super, so a null part fails construction instead of producing a half-valid
        // pair.
        if (first == null) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 247));
        }
        if (second == null) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 85));
        }
    }

    public String value() {
        return second;
    }

    public String name() {
        return first;
    }
}
