/*
 * Player view used by ad templates. It inflates its own layout and keeps the texture video surface
 * and a background image for the base player class, and it puts a click handler with an empty body
 * on itself. Mute changes are applied first and then passed to an optional listener. Orientation
 * changes resize the background image.
 */
package ad.template.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import ReportIds.net.download.task.EmptyHolder.utils.ChildViewCloseListener;
import renbezo.platform.core.support.shared.util.ClassFinder;
import renbezo.shared.common.support.lib.view.ViewClickHelper;
import adsdk.core.internal.base.module.player.BaseVideoView;

/**
 * 功能描述: 模板视频界面
 */
@SuppressLint("ClickableViewAccessibility")
public class TemplateVideoView extends BaseVideoView {

    public View videoContainer;
    public TextureVideoView textureVideoView;

    public ImageView backgroundImageView;

    /**
     * Optional: it is set through setTemplateVideoListener and may stay null.
     */
    public VideoStateListener listener;

    public TemplateVideoView(Context context) {
        super(context);
    }

    @Override
    public void initViews(Context context) {
        // Inflates the layout into this view. The two lookups below search the inflated tree and
        // tag each child with a click area type, video for the surface and picture for the
        // background.
        videoContainer = ChildViewCloseListener.inflate(context, ClassFinder.getLayoutId(Base64DecryptUtils.decrypt(new byte[]{}, 135)), this);
        textureVideoView = (TextureVideoView) ChildViewCloseListener.findViewAndSetType(videoContainer, ClassFinder.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 96)), ClickAreaType.TYPE_VIDEO);
        backgroundImageView = (ImageView) ChildViewCloseListener.findViewAndSetType(videoContainer, ClassFinder.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 65)), ClickAreaType.TYPE_PICTURE);
        //拦截点击事件
        ViewClickHelper.setClickListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public ImageView getBackgroundImageView() {
        return backgroundImageView;
    }

    @Override
    public TextureVideoView getTextureVideoView() {
        return textureVideoView;
    }

    @Override
    public void onMuteChanged(boolean isMuted) {
        // Mute is applied before the listener is told, so the listener already sees the new state.
        setMute(isMuted);
        if (this.listener != null) {
            listener.onMuteChanged(isMuted);
        }
    }

    @Override
    public void setScreenOrientation(int orientation) {
        super.setScreenOrientation(orientation);
        // Assumes initViews has already run and that the image's layout params are FrameLayout
        // params; otherwise this line throws.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) backgroundImageView.getLayoutParams();
        // In landscape the image fills the height and sizes its width to its content. Any other
        // value, including undefined, makes it fill the width and wrap its height.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        backgroundImageView.setLayoutParams(params);
    }

    public void setTemplateVideoListener(VideoStateListener listener) {
        this.listener = listener;
    }

    /**
     * Lets the owner of the template follow mute toggles made on the player.
     */
    public interface VideoStateListener {

        void onMuteChanged(boolean mute);
    }
}
