package sdk.game.app.app.core;

import android.app.Activity;
import android.content.Context;

import app.download.util.ContextHolder;

/**
 * The game's context: the app, its activity in front, and the callback the game's SDK layer answers
 * once it is up.
 */
public class GameContext {
    private static final GameContext instance = new GameContext();
    private SdkCallback sdkCallback;

    public interface SdkCallback {
        void onCallback(int i);
    }

    public static GameContext getInstance() {
        return instance;
    }

    /** The activity in front (kept by the start), or null. */
    public Activity getActivity() {
        return ContextHolder.topActivity == null ? null : ContextHolder.topActivity.get();
    }

    public Context getContext() {
        return ContextHolder.getContext();
    }

    public void setSdkCallback(SdkCallback sdkCallback) {
        this.sdkCallback = sdkCallback;
    }

    /** The game's SDK layer is up: tells the callback set by the channel. */
    public void onSdkReady(int code) {
        if (sdkCallback != null) {
            sdkCallback.onCallback(code);
        }
    }
}
