/*
 * Turns the shared session store's active flag on or off; unlike the store's own init, start
 * leaves the session start time unchanged.
 */
package app.sdk.device.info.core;

import app.sdk.core.common.util.ChildViewCloseListener;

/**
 * Opens and closes the reporting session.
 */
public class StateHandler {

    private static final StateHandler instance = new StateHandler();

    public static StateHandler getInstance() {
        return instance;
    }

    public void start() {
        ChildViewCloseListener.getStore().active = true;
    }

    public void reset() {
        ChildViewCloseListener.getStore().active = false;
    }
}
