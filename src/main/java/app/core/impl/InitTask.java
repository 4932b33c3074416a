/*
 * Abstract initialization step with init and post-init hooks, plus process and async flags.
 */
package app.core.impl;

import android.content.Context;

public abstract class InitTask {
    public abstract void onInit(Context context);

    public abstract void onPostInit(Context context);

    public boolean mainProcessOnly;

    public boolean asyncEnabled;
}
