package com.qq.e.comm.plugin.video;

import android.media.MediaPlayer;

/**
 * An ad video's player: its sound on or off.
 */
public class VideoPlayer {

    private final MediaPlayer mediaPlayer;
    private volatile boolean muted;
    private volatile boolean autoMute;

    public VideoPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    /** Whether the player mutes itself when it starts. */
    public void setAutoMute(boolean autoMute) {
        this.autoMute = autoMute;
    }

    public void mute() {
        mediaPlayer.setVolume(0f, 0f);
        muted = true;
    }

    public void unmute() {
        mediaPlayer.setVolume(1f, 1f);
        muted = false;
    }

    public boolean isMuted() {
        return muted;
    }
}
