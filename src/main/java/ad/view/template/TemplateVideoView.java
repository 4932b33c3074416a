/*
 * A video view for ad templates that inflates a layout into itself and finds a texture video
 * surface and a background image in it. Both views are tagged as video or picture click areas.
 * Clicks on either view go to one optional TemplateVideoListener, which also hears about mute
 * changes. applyScreenOrientation makes the background image fill the height in landscape and the
 * width otherwise.
 */
package ad.view.template;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import ad.video.BaseVideoView;
import ReportIds.net.download.task.EmptyHolder.utils.ChildViewCloseListener;
import renbezo.platform.core.support.shared.util.ClassFinder;
import renbezo.shared.common.support.lib.view.ViewClickHelper;

@SuppressLint("ClickableViewAccessibility")
public class TemplateVideoView extends BaseVideoView {
    public View videoContainer;
    public ImageView backgroundImageView;
    public TextureVideoView textureVideoView;
    /**
     * Optional; while it is null, clicks and mute changes are not passed on. The callbacks read it
     * when they fire, so it may be set at any time.
     */
    public TemplateVideoListener videoListener;

    public TemplateVideoView(Context context) {
        super(context);
    }

    /**
     * onClick receives the child view that was clicked, either the video surface or the background
     * image.
     */
    public interface TemplateVideoListener {
        void onClick(View view);

        void onMuteChanged(boolean isMute);
    }

    @Override
    public void initView(Context context) {
        // The inflated root is the parent searched by the two lookups below, and each view found
        // is also tagged with its click-area type.
        videoContainer = ChildViewCloseListener.inflate(context, ClassFinder.getLayoutId(HexDecryptUtils.decrypt(new byte[]{}, 232)), this);
        textureVideoView = (TextureVideoView) ChildViewCloseListener.findViewAndSetType(videoContainer, ClassFinder.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 122)), ClickAreaType.TYPE_VIDEO);
        backgroundImageView = (ImageView) ChildViewCloseListener.findViewAndSetType(videoContainer, ClassFinder.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 128)), ClickAreaType.TYPE_PICTURE);
        // Both click listeners read videoListener when a click happens, so a listener set after
        // initView still receives clicks.
        ViewClickHelper.setClickListener(backgroundImageView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoListener != null) {
                    videoListener.onClick(v);
                }
            }
        });
        ViewClickHelper.setClickListener(textureVideoView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoListener != null) {
                    videoListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void changeMute(boolean volume) {
        // The mute state is applied before the listener is told, so the callback sees the updated
        // state; the volume argument is the mute flag.
        setMute(volume);
        if (videoListener != null) {
            videoListener.onMuteChanged(volume);
        }
    }

    @Override
    public ImageView getBackgroundImageView() {
        return backgroundImageView;
    }

    @Override
    public TextureVideoView getTextureVideoView() {
        return textureVideoView;
    }

    public void setTemplateVideoListener(TemplateVideoListener listener) {
        videoListener = listener;
    }

    @Override
    public void applyScreenOrientation(int screenOrientation) {
        super.applyScreenOrientation(screenOrientation);
        // Needs initView to have set backgroundImageView, and its params must be FrameLayout
        // params for this cast to succeed.
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) backgroundImageView.getLayoutParams();
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        backgroundImageView.setLayoutParams(layoutParams);
    }
}
