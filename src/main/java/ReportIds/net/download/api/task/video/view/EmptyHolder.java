/*
 * Inflates an interstitial video ad layout chosen by the ad's template type, fills it with the
 * ad's text and icon, and reacts to playback callbacks from the InterstitialVideoView it registers
 * itself with. initViews must run before bindAdInfo, setMuted or any progress callback, because
 * those use the view fields it fills. Progress callbacks store position and duration, which
 * shouldShowSkip reads to decide both the countdown label text and what a tap on it does. The end,
 * skip and close paths either go through handleVideoEnd or hide the video view and call the
 * listener's a().
 */
package ReportIds.net.download.api.task.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import c.a.a.a.a.n.a_2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.BitmapUtil;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.video.interstitial.InterstitialVideoView;

import ReportIds.net.download.api.task.util.ClassFinder;
import ReportIds.net.download.api.task.util.ad.AdTask;
import ReportIds.net.download.task.EmptyHolder.ads.AdPlatform;
import ReportIds.net.download.task.EmptyHolder.utils.ChildViewCloseListener;
import ReportIds.net.download.task.ad.monitor.MonitorReporter;
import ReportIds.net.download.task.core.util.ActivityHelper;

/**
 * Holds one ad's views and playback state, and acts as the video view's callback once initViews
 * registers it.
 */
public class EmptyHolder implements a_2.u6b1au8070u77d8u8975u7e92u7e92u8975u6b1au7e92_2 {

    public Context context;
    public View rootView;
    public ImageView muteView;
    public TextView countdownView;
    public InterstitialVideoView videoView;
    public TextView summaryView;
    public TextView brandView;
    public TextView adMarkView;
    public TextView buttonView;
    public ImageView iconView;
    public ImageView closeView;
    public ViewGroup mediaContainer;
    public InterstitialVideoView.d_2 adListener;
    public BaseAdInfo info;
    public MonitorReporter<BaseAdInfo> reporter;
    /**
     * Playback position in milliseconds from the last progress callback, reset to 0 on start.
     */
    public long currentPosition;
    /**
     * Total length in milliseconds from the last progress callback; 0 until the first one arrives.
     */
    public long duration;

    public EmptyHolder(Context ctx, InterstitialVideoView videoView, BaseAdInfo info) {
        this.context = ctx;
        this.videoView = videoView;
        this.info = info;
        // Reporter bound to the context; used here only to report the SKIP event when the
        // countdown is tapped to skip.
        this.reporter = new MonitorReporter<>(ctx,
                HexDecryptUtils.decrypt(new byte[]{}, 131));
    }

    @Override
    public void a() {
    }

    @Override
    public void b(boolean mute) {
        // Applies the requested mute state to both the player and the mute icon.
        setMuted(mute);
    }

    @Override
    public void onVideoResume() {
        if (adListener != null) {
            adListener.onVideoResume();
        }
    }

    @Override
    public void onVideoPause() {
        if (adListener != null) {
            adListener.onVideoPause();
        }
    }

    @Override
    public void e() {
        // Hides the mute control; the null check lets this run before initViews.
        if (muteView != null) {
            muteView.setVisibility(View.GONE);
        }
    }

    @Override
    public void a(int position, int duration) {
        // Countdown template ads never update the label, so their position and duration stay at
        // their earlier values.
        if (ActivityHelper.isCdTemplate(info)) {
            return;
        }
        // Kept so shouldShowSkip can judge progress outside this callback.
        currentPosition = position;
        this.duration = duration;
        // Whole seconds left, rounded half up and floored at zero: duration 15000 and position
        // 3400 leave 11600 ms, giving 11.6, shown as 12; a position past the end shows 0.
        long remaining = Math.round((double) Math.round(Math.max(duration - position, 0) / 1000.0));
        String text = String.valueOf(remaining);
        // A suffix is added only while skipping is allowed, so the label itself shows that a tap
        // will skip.
        if (shouldShowSkip()) {
            text = text + HexDecryptUtils.decrypt(new byte[]{}, 233);
        }
        countdownView.setText(text);
    }

    @Override
    public void onVideoEnd() {
        // A natural end goes through the skip rules, so under skip mode 0 it closes the video
        // instead of running handleVideoEnd.
        handleSkip();
    }

    @Override
    public void d() {

    }

    @Override
    public void onVideoStart() {
        // Resetting the position restarts the 5000 ms threshold in shouldShowSkip on each start.
        this.currentPosition = 0;
        if (adListener != null) {
            adListener.onVideoStart();
        }
    }

    @Override
    public void b() {
        // Unlike onVideoEnd, this ignores the skip mode and always runs the full end sequence.
        handleVideoEnd();
    }

    public final View.OnClickListener createClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the clicked view on; clicks before a listener is set are dropped.
                if (adListener != null) {
                    adListener.a(v);
                }
            }
        };
    }

    public final boolean shouldShowSkip() {
        if (ActivityHelper.isCdTemplate(info)) {
            return false;
        }
        // Passed on as true once playback has gone past 5000 ms.
        boolean userContinue = currentPosition > 5000;
        // Without ad info, skipping is never offered.
        return info != null &&
                info.isShowSkipButton(currentPosition, duration, 5, userContinue);
    }

    public final void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public final void handleVideoEnd() {
        // The listener hears about the end before the player is released.
        if (adListener != null) {
            adListener.onVideoEnd();
        }
        releaseVideo();
        // info is read without a null check, so this path needs an ad. When rewardAutoSkip holds,
        // the listener's a is called with a null view.
        boolean rewardAutoSkip = info.rewardAutoSkip();
        if (rewardAutoSkip && adListener != null) {
            adListener.a(null);
        }
    }

    public void bindAdInfo(BaseAdInfo info) {
        brandView.setText(info.getBrand());
        summaryView.setText(info.getSummary());
        buttonView.setText(info.getButtonName());
        adMarkView.setText(info.getAdMark());
        ChildViewCloseListener.truncateTextWhenLaidOut(buttonView);
        String iconPath = info.getIconLocalPath();
        if (!TextUtils.isEmpty(iconPath)) {
            // Decodes only when a local icon path exists; otherwise the layout's default image
            // stays.
            Bitmap bitmap = BitmapFactory.decodeFile(iconPath, AdTask.activityStartTime());
            int cornerRadius = ReportIds.net.download.task.util.common.device.EmptyHolder.dpToPx(context, 30);
            // Rounds all corners with a 30 dp radius converted to pixels for this device.
            bitmap = BitmapUtil.a(bitmap, cornerRadius, BitmapUtil.HalfType.ALL);
            iconView.setImageBitmap(bitmap);
        }
    }

    public void setMuted(boolean muted) {
        videoView.setMute(muted);
        // Selected means sound on, the inverse of the muted flag.
        muteView.setSelected(!muted);
    }

    public void setAdListener(InterstitialVideoView.d_2 adListener) {
        this.adListener = adListener;
    }

    public void initViews(ViewGroup parent) {
        // The guard makes repeat calls keep the first layout; a later parent is ignored.
        if (rootView == null) {
            int layoutId = AdPlatform.getTagValue(info.getTemplateType());
            rootView = ChildViewCloseListener.inflate(context, layoutId, parent);
            mediaContainer = (ViewGroup) ChildViewCloseListener.findViewAndSetType(rootView,
                    ClassFinder.adPosition(Base64DecryptUtils.decrypt(new byte[]{}, 74)),
                    ClickAreaType.TYPE_OTHER);
            countdownView = (TextView) ChildViewCloseListener.findViewAndSetType(rootView,
                    ClassFinder.adPosition(HexDecryptUtils.decrypt(new byte[]{}, 213)),
                    ClickAreaType.TYPE_COUNTDOWN);
            // The mute and close views are looked up without a click-area type and are used right
            // below without a null check, so the layout must contain both.
            muteView = (ImageView) ChildViewCloseListener.findViewById(rootView,
                    ClassFinder.adPosition(Base64DecryptUtils.decrypt(new byte[]{}, 115)));
            brandView = (TextView) ChildViewCloseListener.findViewAndSetType(rootView,
                    ClassFinder.adPosition(HexDecryptUtils.decrypt(new byte[]{}, 128)),
                    ClickAreaType.TYPE_BRAND);
            summaryView = (TextView) ChildViewCloseListener.findViewAndSetType(rootView,
                    ClassFinder.adPosition(HexDecryptUtils.decrypt(new byte[]{}, 148)),
                    ClickAreaType.TYPE_SUMMARY);
            adMarkView = (TextView) ChildViewCloseListener.findViewAndSetType(rootView,
                    ClassFinder.adPosition(Base64DecryptUtils.decrypt(new byte[]{}, 18)),
                    ClickAreaType.TYPE_ADMARK);
            buttonView = (TextView) ChildViewCloseListener.findViewAndSetType(rootView,
                    ClassFinder.adPosition(HexDecryptUtils.decrypt(new byte[]{}, 115)),
                    ClickAreaType.TYPE_BUTTON);
            iconView = (ImageView) ChildViewCloseListener.findViewAndSetType(rootView,
                    ClassFinder.adPosition(Base64DecryptUtils.decrypt(new byte[]{}, 116)),
                    ClickAreaType.TYPE_ICON);
            closeView = (ImageView) ChildViewCloseListener.findViewById(rootView,
                    ClassFinder.adPosition(HexDecryptUtils.decrypt(new byte[]{}, 101)));

            muteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles by passing the negation of the video view's f flag, so the icon
                    // follows the player.
                    setMuted(!videoView.f);
                }
            });
            countdownView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While skipping is allowed, a tap skips and reports SKIP; otherwise it counts
                    // as a tap on the ad.
                    if (shouldShowSkip()) {
                        handleSkip();
                        reporter.report(AdEvent.SKIP, info);
                    } else {
                        if (adListener != null) {
                            adListener.a(v);
                        }
                    }
                }
            });
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing ignores the skip rules: it hides the video and notifies the listener
                    // at once.
                    videoView.k();
                    videoView.setVisibility(View.GONE);
                    if (adListener != null) {
                        adListener.a();
                    }
                }
            });
            // From here the video view calls back into this holder for start, progress, pause,
            // resume and end.
            videoView.setOnVideoAdListener(this);

            // Each area gets a fresh listener, all forwarding to adListener.a(v). setClickListener
            // skips null views, so these areas may be absent from a layout.
            setClickListener(mediaContainer, createClickListener());
            setClickListener(brandView, createClickListener());
            setClickListener(summaryView, createClickListener());
            setClickListener(adMarkView, createClickListener());
            setClickListener(buttonView, createClickListener());
            setClickListener(iconView, createClickListener());
        }
    }

    public final void releaseVideo() {
        // Countdown template ads keep their player here, as they also skip countdown updates and
        // the skip offer.
        if (videoView != null && !ActivityHelper.isCdTemplate(info)) {
            videoView.k();
            videoView.p();
        }
    }

    // In skip mode 0 the video is closed at once; otherwise playback is finished normally.
    public final void handleSkip() {
        // Countdown template ads always take the full end path, whatever the skip mode.
        if (BaseAdInfo.getSkipMode(info, 5) != 0
                || ActivityHelper.isCdTemplate(info)) {
            handleVideoEnd();
        } else {
            // Null checks allow this path before a video view or listener exists.
            if (videoView != null) {
                videoView.k();
                videoView.setVisibility(View.GONE);
            }
            if (adListener != null) {
                adListener.a();
            }
        }
    }
}
