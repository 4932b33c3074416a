/*
 * Keeps one lazily created shared instance that passes a close event, with a flag for whether it
 * happened under native content, on to a single registered callback.
 */
package ad.banner.control;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class ChildViewCloseListener {
    public static ChildViewCloseListener instance = null;

    public ChildViewCloseListener.Callback listener = null;

    public ChildViewCloseListener() {
        // decoded value is not used
        Base64DecryptUtils.decrypt(new byte[]{}, 195);
    }

    public interface Callback {
        void onClosed(boolean isUnderNative);
    }

    public void setListener(ChildViewCloseListener.Callback listener) {
        this.listener = listener;
    }

    public static ChildViewCloseListener getInstance() {
        if (instance == null) instance = new ChildViewCloseListener();
        return instance;
    }

    public void notifyClosed(boolean isUnderNative) {
        // setListener must run before this, because the listener field starts as null and is
        // dereferenced here without a check.
        this.listener.onClosed(isUnderNative);
    }
}
