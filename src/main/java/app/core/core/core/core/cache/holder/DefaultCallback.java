package app.core.core.core.core.cache.holder;

import android.content.Context;

/**
 * The callback of the app's shared cache.
 */
public class DefaultCallback implements Callback {

    public final Context context;

    public DefaultCallback(Context context) {
        this.context = context.getApplicationContext();
    }
}
