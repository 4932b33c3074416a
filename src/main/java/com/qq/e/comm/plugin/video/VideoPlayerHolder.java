package com.qq.e.comm.plugin.video;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The video player an ad screen plays in, found by the screen's context.
 */
public class VideoPlayerHolder {

    private static final Map<Context, VideoPlayerHolder> HOLDERS = new WeakHashMap<>();

    private final VideoPlayer player;

    private VideoPlayerHolder(VideoPlayer player) {
        this.player = player;
    }

    /** The screen's holder, or null when the screen plays no video. */
    public static synchronized VideoPlayerHolder get(Context context) {
        return HOLDERS.get(context);
    }

    /** Called by the ad screen that starts playing a video. */
    public static synchronized VideoPlayerHolder attach(Context context, VideoPlayer player) {
        VideoPlayerHolder holder = new VideoPlayerHolder(player);
        HOLDERS.put(context, holder);
        return holder;
    }

    public VideoPlayer getPlayer() {
        return player;
    }
}
