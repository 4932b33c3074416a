/*
 * Per ad id, holds the frame shown before playback and the interaction listener in two concurrent
 * maps. clear drops both for that id.
 */
package mimo.sdk.internal.core.ads.reward.video;

import android.graphics.Bitmap;

import com.miui.zeus.mimo.sdk.RewardVideoAd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Per reward ad id: the video frame shown before playing and the interaction listener. */
public class RewardVideoAdManager {

    /**
     * Eager singleton shared by every caller.
     */
    private static final RewardVideoAdManager INSTANCE = new RewardVideoAdManager();

    private final Map<Long, Bitmap> frames = new ConcurrentHashMap<>();
    private final Map<Long, RewardVideoAd.RewardVideoInteractionListener> listeners = new ConcurrentHashMap<>();

    public static RewardVideoAdManager getInstance() {
        return INSTANCE;
    }

    public void setVideoFrame(long id, Bitmap frame) {
        // ConcurrentHashMap refuses null values, so passing null removes the entry instead.
        if (frame == null) {
            frames.remove(id);
        } else {
            frames.put(id, frame);
        }
    }

    public Bitmap getVideoFrame(long id) {
        // Null when no frame was set or it was cleared.
        return frames.get(id);
    }

    public RewardVideoAd.RewardVideoInteractionListener getInteractionListener(long id) {
        return listeners.get(id);
    }

    public void setInteractionListener(long id, RewardVideoAd.RewardVideoInteractionListener listener) {
        // Null removes the entry, for the same reason as in setVideoFrame.
        if (listener == null) {
            listeners.remove(id);
        } else {
            listeners.put(id, listener);
        }
    }

    public void clear(long id) {
        frames.remove(id);
        listeners.remove(id);
    }
}
