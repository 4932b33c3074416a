package org.greenrobot.eventbus;

import android.os.Handler;
import android.os.Looper;

/**
 * Part of the EventBus Android stand-in (see android.AndroidComponentsImpl): hands each event to its
 * subscriber on the main looper.
 */
public final class MainThreadPoster implements Poster {
    private final EventBus eventBus;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MainThreadPoster(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public void enqueue(final Subscription subscription, final Object event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                eventBus.invokeSubscriber(subscription, event);
            }
        });
    }
}
