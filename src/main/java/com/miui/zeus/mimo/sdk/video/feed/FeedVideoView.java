package com.miui.zeus.mimo.sdk.video.feed;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/**
 * A feed ad's video: plays the ad's cached video (muted or not), pauses and resumes with its host,
 * and tells its listener of start, pause and resume, and of a tap on it.
 */
public class FeedVideoView extends FrameLayout {

    private final VideoView videoView;
    private MediaPlayer player;
    private boolean mute = true;
    private f listener;

    public FeedVideoView(Context context) {
        this(context, null);
    }

    public FeedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                player = mediaPlayer;
                applyMute();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.a(view);
                }
            }
        });
    }

    public void setVideoMute(boolean mute) {
        this.mute = mute;
        applyMute();
    }

    private void applyMute() {
        if (player != null) {
            float volume = mute ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    /** Binds the ad: its cached video starts. */
    public void a(BaseAdInfo adInfo) {
        String path = adInfo.getVideoLocalPath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        videoView.setVideoPath(path);
        videoView.start();
        if (listener != null) {
            listener.onVideoStart();
        }
    }

    public void setInteractionListener(f listener) {
        this.listener = listener;
    }

    /** Pauses the video. */
    public void i() {
        videoView.pause();
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    /** Resumes the video. */
    public void l() {
        videoView.start();
        if (listener != null) {
            listener.onVideoResume();
        }
    }

    /** Hears the video's playback, a tap on it (a(View)) and its close (a()). */
    public interface f {
        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void a();

        void a(View view);
    }
}
