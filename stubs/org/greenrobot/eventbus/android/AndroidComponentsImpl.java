package org.greenrobot.eventbus.android;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Logger;
import org.greenrobot.eventbus.MainThreadPoster;
import org.greenrobot.eventbus.MainThreadSupport;
import org.greenrobot.eventbus.Poster;

/**
 * Stand-in for the Android part of EventBus (org.greenrobot:eventbus, an AAR; the served jar is
 * eventbus-java, which looks this class up by name on Android): ThreadMode.MAIN subscribers are
 * called on the main looper.
 */
public class AndroidComponentsImpl extends AndroidComponents {

    public AndroidComponentsImpl() {
        super(new Logger.SystemOutLogger(), new MainThreadSupport() {
            @Override
            public boolean isMainThread() {
                return Looper.myLooper() == Looper.getMainLooper();
            }

            @Override
            public Poster createPoster(EventBus eventBus) {
                return new MainThreadPoster(eventBus);
            }
        });
    }
}
