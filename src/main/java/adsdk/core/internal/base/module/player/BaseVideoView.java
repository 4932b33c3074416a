package adsdk.core.internal.base.module.player;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.video.TextureVideoView;

/**
 * The base of the template video views: the subclass lays out its video surface and background
 * image (initViews); the base keeps the mute state and the screen orientation.
 */
public abstract class BaseVideoView extends FrameLayout {
    public boolean muted;
    public int screenOrientation;

    public BaseVideoView(Context context) {
        super(context);
        initViews(context);
    }

    public abstract void initViews(Context context);

    public abstract ImageView getBackgroundImageView();

    public abstract TextureVideoView getTextureVideoView();

    public void onMuteChanged(boolean isMuted) {
        setMute(isMuted);
    }

    public void setMute(boolean isMuted) {
        muted = isMuted;
    }

    public void setScreenOrientation(int orientation) {
        screenOrientation = orientation;
    }
}
