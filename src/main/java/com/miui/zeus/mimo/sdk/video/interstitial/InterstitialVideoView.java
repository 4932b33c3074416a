package com.miui.zeus.mimo.sdk.video.interstitial;

import android.content.Context;
import android.view.View;

import c.a.a.a.a.n.a_2;

/** The video view of a video interstitial: stops and releases its playback for the overlay. */
public class InterstitialVideoView extends a_2 {
    public boolean stopped;
    public boolean released;

    public InterstitialVideoView(Context context) {
        super(context);
    }

    // Stops playback
    public void k() {
        stopped = true;
    }

    // Releases the player: no more playback events
    public void p() {
        released = true;
        setOnVideoAdListener(null);
    }

    /** What the interstitial hears of its video: playback, a click on the ad, and a close. */
    public interface d_2 {
        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();

        void a(View view);

        void a();
    }
}
