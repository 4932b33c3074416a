package ad.video;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.video.TextureVideoView;

/**
 * The base of the interstitial template video view: the subclass lays out its video surface and
 * background image (initView); the base keeps the mute state and the screen orientation.
 */
public abstract class BaseVideoView extends FrameLayout {
    public boolean muted;
    public int screenOrientation;

    public BaseVideoView(Context context) {
        super(context);
        initView(context);
    }

    public abstract void initView(Context context);

    public abstract ImageView getBackgroundImageView();

    public abstract TextureVideoView getTextureVideoView();

    public void changeMute(boolean isMuted) {
        setMute(isMuted);
    }

    public void setMute(boolean isMuted) {
        muted = isMuted;
    }

    public void applyScreenOrientation(int orientation) {
        screenOrientation = orientation;
    }
}
