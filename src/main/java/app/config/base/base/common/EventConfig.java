package app.config.base.base.common;

import android.content.Context;

import app.download.util.ContextHolder;

/**
 * Where pay events are sent from: the app context.
 */
public class EventConfig {

    private static final EventConfig instance = new EventConfig();

    public static EventConfig getInstance() {
        return instance;
    }

    public Context getEventType() {
        return ContextHolder.getContext();
    }
}
