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

public class EmptyHolder implements a_2.u6b1au8070u77d8u8975u7e92u7e92u8975u6b1au7e92_2 {

    public Context adData;
    public View enabled;
    public ImageView adModel;
    public TextView countdownView;
    public InterstitialVideoView videoView;
    public TextView summaryView;
    public TextView brandView;
    public TextView adPosition;
    public TextView mediaViewShown;
    public ImageView imageUrl;
    public ImageView getHandler;
    public ViewGroup loadImage;
    public InterstitialVideoView.d_2 adListener;
    public BaseAdInfo info;
    public MonitorReporter<BaseAdInfo> holder;
    public long currentPosition;
    public long duration;

    public EmptyHolder(Context ctx, InterstitialVideoView videoView, BaseAdInfo info) {
        this.adData = ctx;
        this.videoView = videoView;
        this.info = info;
        this.holder = new MonitorReporter<>(ctx,
                HexDecryptUtils.decrypt(new byte[]{}, 131));
    }

    @Override
    public void a() {
    }

    @Override
    public void b(boolean mute) {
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
        if (adModel != null) {
            adModel.setVisibility(View.GONE);
        }
    }

    @Override
    public void a(int position, int duration) {
        if (ActivityHelper.isCdTemplate(info)) {
            return;
        }
        currentPosition = position;
        this.duration = duration;
        long remaining = Math.round((double) Math.round(Math.max(duration - position, 0) / 1000.0));
        String text = String.valueOf(remaining);
        if (shouldShowSkip()) {
            text = text + HexDecryptUtils.decrypt(new byte[]{}, 233);
        }
        countdownView.setText(text);
    }

    @Override
    public void onVideoEnd() {
        handleSkip();
    }

    @Override
    public void d() {

    }

    @Override
    public void onVideoStart() {
        this.currentPosition = 0;
        if (adListener != null) {
            adListener.onVideoStart();
        }
    }

    @Override
    public void b() {
        handleVideoEnd();
    }

    public final View.OnClickListener createClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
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
        boolean userContinue = currentPosition > 5000;
        return info != null &&
                info.isShowSkipButton(currentPosition, duration, 5, userContinue);
    }

    public final void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public final void handleVideoEnd() {
        if (adListener != null) {
            adListener.onVideoEnd();
        }
        releaseVideo();
        boolean rewardAutoSkip = info.rewardAutoSkip();
        if (rewardAutoSkip && adListener != null) {
            adListener.a(null);
        }
    }

    public void bindAdInfo(BaseAdInfo info) {
        brandView.setText(info.getBrand());
        summaryView.setText(info.getSummary());
        mediaViewShown.setText(info.getButtonName());
        adPosition.setText(info.getAdMark());
        ChildViewCloseListener.truncateTextWhenLaidOut(mediaViewShown);
        String iconUrl = info.getIconLocalPath();
        if (!TextUtils.isEmpty(iconUrl)) {
            Bitmap bitmap = BitmapFactory.decodeFile(iconUrl, AdTask.activityStartTime());
            int cornerRadius = ReportIds.net.download.task.util.common.device.EmptyHolder.dpToPx(adData, 30);
            bitmap = BitmapUtil.a(bitmap, cornerRadius, BitmapUtil.HalfType.ALL);
            imageUrl.setImageBitmap(bitmap);
        }
    }

    public void setMuted(boolean muted) {
        videoView.setMute(muted);
        adModel.setSelected(!muted);
    }

    public void setAdListener(InterstitialVideoView.d_2 adListener) {
        this.adListener = adListener;
    }

    public void initViews(ViewGroup see) {
        if (enabled == null) {
            int adTemplate = AdPlatform.getTagValue(info.getTemplateType());
            enabled = ChildViewCloseListener.inflate(adData, adTemplate, see);
            loadImage = (ViewGroup) ChildViewCloseListener.findViewAndSetType(enabled,
                    ClassFinder.adPosition(Base64DecryptUtils.decrypt(new byte[]{}, 74)),
                    ClickAreaType.TYPE_OTHER);
            countdownView = (TextView) ChildViewCloseListener.findViewAndSetType(enabled,
                    ClassFinder.adPosition(HexDecryptUtils.decrypt(new byte[]{}, 213)),
                    ClickAreaType.TYPE_COUNTDOWN);
            adModel = (ImageView) ChildViewCloseListener.findViewById(enabled,
                    ClassFinder.adPosition(Base64DecryptUtils.decrypt(new byte[]{}, 115)));
            brandView = (TextView) ChildViewCloseListener.findViewAndSetType(enabled,
                    ClassFinder.adPosition(HexDecryptUtils.decrypt(new byte[]{}, 128)),
                    ClickAreaType.TYPE_BRAND);
            summaryView = (TextView) ChildViewCloseListener.findViewAndSetType(enabled,
                    ClassFinder.adPosition(HexDecryptUtils.decrypt(new byte[]{}, 148)),
                    ClickAreaType.TYPE_SUMMARY);
            adPosition = (TextView) ChildViewCloseListener.findViewAndSetType(enabled,
                    ClassFinder.adPosition(Base64DecryptUtils.decrypt(new byte[]{}, 18)),
                    ClickAreaType.TYPE_ADMARK);
            mediaViewShown = (TextView) ChildViewCloseListener.findViewAndSetType(enabled,
                    ClassFinder.adPosition(HexDecryptUtils.decrypt(new byte[]{}, 115)),
                    ClickAreaType.TYPE_BUTTON);
            imageUrl = (ImageView) ChildViewCloseListener.findViewAndSetType(enabled,
                    ClassFinder.adPosition(Base64DecryptUtils.decrypt(new byte[]{}, 116)),
                    ClickAreaType.TYPE_ICON);
            getHandler = (ImageView) ChildViewCloseListener.findViewById(enabled,
                    ClassFinder.adPosition(HexDecryptUtils.decrypt(new byte[]{}, 101)));

            adModel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setMuted(!videoView.f);
                }
            });
            countdownView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shouldShowSkip()) {
                        handleSkip();
                        holder.report(AdEvent.SKIP, info);
                    } else {
                        if (adListener != null) {
                            adListener.a(v);
                        }
                    }
                }
            });
            getHandler.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoView.k();
                    videoView.setVisibility(View.GONE);
                    if (adListener != null) {
                        adListener.a();
                    }
                }
            });
            videoView.setOnVideoAdListener(this);

            setClickListener(loadImage, createClickListener());
            setClickListener(brandView, createClickListener());
            setClickListener(summaryView, createClickListener());
            setClickListener(adPosition, createClickListener());
            setClickListener(mediaViewShown, createClickListener());
            setClickListener(imageUrl, createClickListener());
        }
    }

    public final void releaseVideo() {
        if (videoView != null && !ActivityHelper.isCdTemplate(info)) {
            videoView.k();
            videoView.p();
        }
    }

    // In skip mode 0 the video is closed at once; otherwise playback is finished normally.
    public final void handleSkip() {
        if (BaseAdInfo.getSkipMode(info, 5) != 0
                || ActivityHelper.isCdTemplate(info)) {
            handleVideoEnd();
        } else {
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
