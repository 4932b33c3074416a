package app.sdk.core.common.util;

import java.util.Date;

/**
 * The session the events belong to: the clock, whether the session is active, and its start.
 */
public class ChildViewCloseListener {

    private static final ChildViewCloseListener store = new ChildViewCloseListener();

    public boolean active;
    private long startTime;

    public static ChildViewCloseListener getStore() {
        return store;
    }

    public Date getCurrentDate() {
        return new Date();
    }

    public void init() {
        active = true;
        startTime = System.currentTimeMillis();
    }

    /** The session's start time, as text. */
    public String getInfo() {
        return String.valueOf(startTime);
    }
}
