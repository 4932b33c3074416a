/*
 * Drives the countdown text and mute toggle shown over a playing video ad. initView inflates the
 * layout once, wires the mute button's clicks here and registers this object as the ad view's
 * video listener. It must run first, since the progress and mute callbacks use the views it finds.
 * Progress callbacks store position and duration for the skip checks, while start and end events
 * toggle the finished flag.
 */
package ReportIds.net.download.task.ui.video.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import c.a.a.a.a.n.a_2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import renbezo.platform.core.support.shared.util.ClassFinder;
import ReportIds.net.download.task.EmptyHolder.utils.ChildViewCloseListener;

public class VideoControlPanel implements a_2.u6b1au8070u77d8u8975u7e92u7e92u8975u6b1au7e92_2, View.OnClickListener {
    public a_2 adView;
    public Context context;
    public boolean finished;
    public TextView countdownView;
    public ImageView muteButton;
    public View container;
    public long currentPosition;
    public long totalDuration;

    public VideoControlPanel(Context context, a_2 adView) {
        this.context = context;
        this.adView = adView;
    }


    public void setMuted(boolean isMuted) {
        adView.setMute(isMuted);
        // The button's selected state is the inverse of the mute flag, so it is selected while
        // sound is on.
        muteButton.setSelected(!isMuted);
    }

    @Override
    public void onVideoStart() {
        finished = false;
    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoEnd() {
        finished = true;
    }

    @Override
    public void e() {
        if (muteButton != null) {
            muteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVideoResume() {

    }

    // Shows the remaining seconds, with an extra suffix when the skip button may be shown.
    @Override
    public void a(int currentPosition, int totalDuration) {
        this.currentPosition = currentPosition;
        this.totalDuration = totalDuration;

        // Clamped at zero, then rounded to whole seconds: position 600 of 30000 ms leaves 29400,
        // shown as 29.
        int diff = Math.max(totalDuration - currentPosition, 0);
        String countdown = Math.round((double) Math.round(diff / 1000d)) + Base64DecryptUtils.decrypt(new byte[]{}, 153);
        if (canShowSkipButton()) {
            countdown += HexDecryptUtils.decrypt(new byte[]{}, 241);
        }

        countdownView.setText(countdown);
    }

    @Override
    public void a() {

    }

    @Override
    public void b() {

    }

    @Override
    public void d() {

    }

    @Override
    public void b(boolean isMuteSet) {
        setMuted(isMuteSet);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ClassFinder.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 220))) {
            // The new mute state is the negation of the ad view's f flag.
            setMuted(!adView.f);
        }
    }

    public void initView(ViewGroup parent) {
        // Repeat calls reuse the inflated views and do not register the listener again.
        if (container == null) {
            container = ChildViewCloseListener.inflate(context, ClassFinder.getLayoutId(Base64DecryptUtils.decrypt(new byte[]{}, 164)), parent);
            countdownView = (TextView) ChildViewCloseListener.findViewAndSetType(container, ClassFinder.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 53)), ClickAreaType.TYPE_COUNTDOWN);
            muteButton = (ImageView) ChildViewCloseListener.findViewById(container, ClassFinder.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 237)));
            muteButton.setOnClickListener(this);

            adView.setOnVideoAdListener(this);
        }
    }

    public boolean canShowSkipButton() {
        if (adView == null) {
            return false;
        }

        BaseAdInfo adInfo = adView.getAdInfo();
        if (adInfo == null) {
            return false;
        }

        // Both 30 values are passed as fixed arguments; with no ad view or ad info the answer is
        // false.
        return adInfo.isShowSkipButton(currentPosition, totalDuration, 30L, 30L, false);
    }

    public boolean canSkip() {
        // True once playback has ended or 30000 ms have played, as positions are in milliseconds.
        return finished || currentPosition >= 30 * 1000;
    }

    public void setCountdownClickListener(View.OnClickListener listener) {
        // Does nothing before initView has created the countdown view.
        if (countdownView != null) {
            countdownView.setOnClickListener(listener);
        }
    }
}
