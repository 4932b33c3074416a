/*
 * Declares a single callback, onFinish, taking no arguments and returning nothing.
 */
package app.ads.view.video.registry.api;

public interface ActivityCallbacks {
    void onFinish();
}
