/*
 * Holds one loaded feed ad's render data, its request callback and the application. The caller
 * fills it through setters, then reports shown, clicked and closed through the on-methods. These
 * forward to whichever show and interaction listeners are set.
 */
package ad.sdk.core.model;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.core.callback.AdRequestCallback;

/**
 * A loaded feed ad as the caller renders it; the caller tells it when it is shown, clicked or closed.
 */
public class FeedAdData {

    /**
     * Told when the caller reports the ad as shown.
     */
    public interface ShowListener {
        void onShown(FeedAdData data);
    }

    /**
     * One listener receives both clicks and closes.
     */
    public interface InteractionListener {
        void onClicked(FeedAdData data);

        void onClosed(FeedAdData data);
    }

    public final Application application;
    public final AdRequestCallback callback;
    /**
     * Kept as Object, so the mediation ad's concrete type is not fixed here and readers must cast
     * it.
     */
    public Object feedAd;
    public Bitmap adLogo;
    public String ctaText;
    public String title;
    public String description;
    public String iconUrl;
    public String adTag;
    /**
     * Starts empty, not null, so getImageUrl can check it before any images are set.
     */
    public List<String> imageUrls = new ArrayList<>();
    public View videoView;
    public ShowListener showListener;
    public InteractionListener interactionListener;

    public FeedAdData(Application application, AdRequestCallback callback) {
        this.application = application;
        this.callback = callback;
    }

    public void setFeedAd(Object feedAd) {
        this.feedAd = feedAd;
    }

    public void setAdLogo(Bitmap adLogo) {
        this.adLogo = adLogo;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    /** The first image, or "" when there is none. */
    public String getImageUrl() {
        // For a list of two URLs this returns the first one, and an empty list gives "" instead of
        // throwing.
        return imageUrls.isEmpty() ? "" : imageUrls.get(0);
    }

    public void attachVideoView(View videoView) {
        this.videoView = videoView;
    }

    public View getVideoView() {
        return videoView;
    }

    /**
     * Despite its name, this sets the ShowListener that onShown calls, not the request callback's
     * ShowCallback.
     */
    public void setShowCallback(ShowListener listener) {
        showListener = listener;
    }

    public void setInteractionListener(InteractionListener listener) {
        interactionListener = listener;
    }

    /**
     * Each on-method does nothing until its listener is set, so events reported earlier are
     * dropped, not queued.
     */
    public void onShown() {
        if (showListener != null) {
            showListener.onShown(this);
        }
    }

    public void onClicked() {
        if (interactionListener != null) {
            interactionListener.onClicked(this);
        }
    }

    public void onClosed() {
        if (interactionListener != null) {
            interactionListener.onClosed(this);
        }
    }
}
